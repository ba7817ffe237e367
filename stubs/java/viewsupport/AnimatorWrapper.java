// Stands in for androidx ViewPropertyAnimatorCompat as ViewCompat keeps it per view (no members are called).
package viewsupport;

/** A view's property animator. */
public final class AnimatorWrapper {
}
