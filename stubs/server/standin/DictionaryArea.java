package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend area "dictionary": the value lists the app picks from by type
 * (common/dictionary/value/getValues?type=), e.g. the age brackets of the profile ("age", "age_en").
 */
class DictionaryArea {
    final Map<String, List<Map<String, String>>> values = new LinkedHashMap<>();

    DictionaryArea(StandInServer server) {
        add("age", "1", "18-25", "2", "26-35", "3", "36-45", "4", "46+");
        add("age_en", "1", "18-25", "2", "26-35", "3", "36-45", "4", "46+");
        add("occupation_label", "1", "Engineer", "2", "Designer", "3", "Sales", "4", "Teacher", "5", "Doctor");
        server.get("common/dictionary/value/getValues", req -> {
            List<Map<String, String>> list = values.get(req.query("type"));
            if (list == null) {
                // the service-type and industry lists are PublishArea's
                com.google.gson.JsonArray more = server.publish.dictionary.get(String.valueOf(req.query("type")).replace("_en", ""));
                return StandInServer.ok(more == null ? new com.google.gson.JsonArray() : more);
            }
            return StandInServer.ok(list);
        });
    }

    /** The value of a code in a type's list ("" when there is none). */
    String val(String type, String code) {
        for (Map<String, String> v : values.getOrDefault(type, List.of())) {
            if (v.get("code").equals(code)) {
                return v.get("val");
            }
        }
        return "";
    }

    /** Adds a type's values as code, val pairs. */
    void add(String type, String... codeVal) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < codeVal.length; i += 2) {
            list.add(Map.of("code", codeVal[i], "val", codeVal[i + 1], "type", type));
        }
        values.put(type, list);
    }
}
