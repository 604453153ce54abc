/*
 * Inverts the wrapped predicate: test is true exactly when the wrapped test is false.
 */
package org.webrtc.garleno;

/**
 * Predicate that negates another predicate.
 */
class NegatePredicate implements Predicate  {
  final Predicate first;

  NegatePredicate(Predicate first) {
    this.first = first;
  }

  @Override
  public boolean test(Object o) {
    return !first.test(o);
  }
}
