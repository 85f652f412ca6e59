package com.nortatix.offisor;

import java.util.Set;

/**
 * A node whose children are <code>WeightedEntry</code> objects.
 */
public class WeightedNode extends XmlNode {

  /**
   * Constructs a new, empty instance.
   */
  public WeightedNode () { super(); }

  /**
   * Constructs a new instance with the specified Set of children.
   * @param  children  the initial set of children.
   */
  public WeightedNode (Set children) { super(children); }

  /**
   * Returns the tag name of the node represented by this object.
   * @return  the tag name of the node represented by this object.
   */
  public String getTagName() { return "weightedNode"; }
  
  /**
   * Adds a weighted child to the children of this node.
   * @param factory - the entry to add
   * @param weight - the weight of the entry
   */
  public void addWeighted (SetProvider factory, Number weight) {
    // The factory and weight are wrapped in a new WeightedEntry, so every child added here is a
    // WeightedEntry.
    super.addChild(new WeightedEntry(factory,weight));
  }
}
