/*
 * Carries one page of enterprise search results as a list, plus the total row count reported for
 * the whole search.
 */
package com.draretix.cocospace.expo.search.frg;

import java.util.List;

public class EnterpisePack {

    public List<EnterpriseEntity> list;
    public int totalRow;
}
