/*
 * Carries the note settings handled by NoteSettingActivity: the allFlag switch value, labels, and
 * label ids.
 */
package com.draretix.cocospace.notes;

import java.util.List;

public class NoteSetting {
 public String labels;
 public int allFlag;
    public List<String> labelIds;
}
