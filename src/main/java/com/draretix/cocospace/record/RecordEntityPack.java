/*
 * Holds a list of RecordEntity in the field records.
 */
package com.draretix.cocospace.record;

import java.util.List;

public class RecordEntityPack {
    public List<RecordEntity> records;
}
