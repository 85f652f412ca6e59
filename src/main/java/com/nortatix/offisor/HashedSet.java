package com.nortatix.offisor;

import java.util.HashSet;
import java.util.Set;

/**
 * A TypedCollection implementing java.util.Set, backed by a HashSet unless
 * another Set is given.
 * @see TypedCollection
 */
public class HashedSet extends TypedCollection implements Set {

  /**
   * Creates an instance backed by a new HashSet.
   */
  public HashedSet () {
    // Set behaviour comes from the HashSet given to TypedCollection.
    super(new HashSet());
  }


  /**
   * The given Set is handed to TypedCollection in place of a new HashSet.
   */
  public HashedSet(Set t) {
    super(t);
  }
}
