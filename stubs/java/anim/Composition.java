// Stands in for Lottie's LottieComposition (the animation the keyframes belong to).
package anim;

/** An animation being parsed. */
public class Composition {
}
