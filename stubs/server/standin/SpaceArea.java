package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "space" (space/site): the cities that have co-working sites and the sites of
 * one city, or of all cities.
 */
public class SpaceArea {
    private final StandInServer server;
    /** cities by cityId: {cityId, cityName} */
    private final Map<String, JsonObject> cities = new ConcurrentHashMap<>();
    /** sites by siteId: {siteId, siteName, address, spaceNum, cityId, cityName, siteInfoVo{imgUrl}} */
    public final Map<String, JsonObject> sites = new ConcurrentHashMap<>();

    SpaceArea(StandInServer server) {
        this.server = server;
        server.get("space/site/getCityList", req -> StandInServer.ok(new ArrayList<>(cities.values())));
        // the "all" tab asks with an empty cityId
        server.get("space/site/get_sites", req -> StandInServer.ok(sitesOf("")));
        server.get("space/site/get_sites/{cityId}", req -> StandInServer.ok(sitesOf(req.path("cityId"))));
    }

    private List<JsonObject> sitesOf(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sites.values()) {
            if (cityId.isEmpty() || cityId.equals(s.get("cityId").getAsString())) {
                out.add(s);
            }
        }
        return out;
    }

    /** Opens a site with this many bookable spaces in a city (the city is added when new); returns its siteId. */
    public String addSite(String cityName, String siteName, String address, int spaceNum) {
        JsonObject city = cities.values().stream().filter(c -> c.get("cityName").getAsString().equals(cityName)).findFirst().orElseGet(() -> {
            JsonObject c = new JsonObject();
            c.addProperty("cityId", server.newId());
            c.addProperty("cityName", cityName);
            cities.put(c.get("cityId").getAsString(), c);
            return c;
        });
        JsonObject s = new JsonObject();
        s.addProperty("siteId", server.newId());
        s.addProperty("siteName", siteName);
        s.addProperty("address", address);
        s.addProperty("spaceNum", spaceNum);
        s.add("cityId", city.get("cityId"));
        s.add("cityName", city.get("cityName"));
        JsonObject info = new JsonObject();
        info.addProperty("imgUrl", "");
        s.add("siteInfoVo", info);
        sites.put(s.get("siteId").getAsString(), s);
        return s.get("siteId").getAsString();
    }
}
