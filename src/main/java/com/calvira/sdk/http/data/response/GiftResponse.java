/*
 * Response body for the gift screen: a Data holding a list of SdkGifInfo entries plus one Game
 * with its display fields.
 */
package com.calvira.sdk.http.data.response;

import com.calvira.sdk.entity.SdkGifInfo;
import com.calvira.sdk.http.data.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class GiftResponse extends BaseResponse {
    /**
     * Game details sent with the gifts: logo2, cname and type, all kept as Strings.
     */
    public static class Game {
        private String logo2;
        private String cname;
        private String type;

        public String getLogo2() {
            return logo2;
        }

        public String getCname() {
            return cname;
        }

        public String getType() {
            return type;
        }
    }

    public static class Data {
        /**
         * Empty rather than null until another list is assigned.
         */
        private List<SdkGifInfo> sdkGifInfos = new ArrayList<>();
        private Game game;

        public List<SdkGifInfo> getSdkGifInfos() {
            return sdkGifInfos;
        }

        public Game getGame() {
            return game;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
