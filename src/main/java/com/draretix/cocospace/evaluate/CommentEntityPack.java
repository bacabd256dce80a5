/*
 * One page of reviews: the total row count plus the records on this page.
 */
package com.draretix.cocospace.evaluate;

import java.util.List;

public class CommentEntityPack {

  public int totalRow;
  public List<CommentEntity> list;

}
