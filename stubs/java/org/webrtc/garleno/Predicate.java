// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a test on a value; and/or/negate give the SDK's AndPredicate, OrPredicate, NegatePredicate.
package org.webrtc.garleno;

public interface Predicate<T> {
    boolean test(T arg);

    default Predicate<T> or(Predicate<? super T> other) {
        return new OrPredicate(this, other);
    }

    default Predicate<T> and(Predicate<? super T> other) {
        return new AndPredicate(this, other);
    }

    default Predicate<T> negate() {
        return new NegatePredicate(this);
    }
}
