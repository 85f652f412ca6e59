package com.nortatix.offisor;

import java.util.Set;

/**
* This class wraps an arbitrary Copyable object as a "treeNode" node.
*
*/

public class TreeNodeHolder extends XmlNode implements Copyable
{
  public Copyable node;

  public TreeNodeHolder(){}
  public TreeNodeHolder(Copyable nn){ node = nn; }
  /**
   * The attribute set is handed to the XmlNode superclass.
   */
  public TreeNodeHolder(Copyable nn, Set attrs){ super(attrs); node = nn; }
  /**
   * Every holder reports the same tag name, whatever node it wraps.
   */
  public String getTagName(){ return "treeNode"; }

  public Copyable copy(){ return node == null ? null : node.copy(); }
}
