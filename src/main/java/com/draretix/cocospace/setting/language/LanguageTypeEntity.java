package com.draretix.cocospace.setting.language;

/**
 * One language option: a numeric id, its display name, its language code, and whether it is
 * currently selected.
 */
public class LanguageTypeEntity {
    public int type_id;
    public String type_name;
    public String code;
    public boolean is_choose;
}
