// Stands in for Dagger's component marker (dagger.Component-generated interfaces); no members are called.
package inject;

/** Marks a dependency-injection component. */
public interface Component {
}
