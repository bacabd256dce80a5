/*
 * Stand-in for AMap search SDK's PoiSearch (map search host service; library not served by any
 * registry). No map service is reachable here: searchPOIAsyn answers on the main thread with an empty
 * result for the query and code 1000 (the SDK's success code).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Objects;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored here. The SDK uses it to reach its search service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The bound is stored but never read, so it does not narrow anything. The SDK restricts the
     * search to this circle.
     */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * This does not search. With a listener set, it always posts an empty result for the query
     * with code 1000, whatever the query or bound. The SDK runs a real network search and can
     * report failure codes. With no listener set, nothing is posted.
     */
    public void searchPOIAsyn() {
        OnPoiSearchListener l = listener;
        if (l == null) return;
        PoiResult result = new PoiResult(query, new ArrayList<>());
        new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, 1000));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search in a category and city, one page at a time. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }

        public String getCategory() { return category; }

        public String getCity() { return city; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageSize() { return pageSize; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }

        public int getPageNum() { return pageNum; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return pageSize == q.pageSize && pageNum == q.pageNum && Objects.equals(query, q.query)
                    && Objects.equals(category, q.category) && Objects.equals(city, q.city);
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, category, city, pageSize, pageNum);
        }
    }

    /** A circle around center, radiusInMeters wide. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() { return center; }

        public int getRange() { return radiusInMeters; }

        public boolean isDistanceSort() { return distanceSort; }
    }
}
