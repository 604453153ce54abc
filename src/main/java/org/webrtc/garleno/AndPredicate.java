package org.webrtc.garleno;

/**
 * Predicate that chains two predicates with a logical and.
 */
class AndPredicate implements Predicate  {
  final Predicate first;
  final Predicate other;

  AndPredicate(Predicate first, Predicate other) {
    this.first = first;
    this.other = other;
  }

  @Override
  public boolean test(Object o) {
    // Short-circuits, so other is not tested once first returns false.
    return first.test(o) && other.test(o);
  }
}
