/*
 * Request body that nests settings under a token. Config holds a roomId, a Wxset with one state
 * String, and a list of UnCallTime entries, each with start and end Strings.
 */
package com.torrovia.doorbellphone.net.body.request;

import java.util.ArrayList;

public class RUpdateUserSet extends CommRequest {
    private String token;
    private Config config;

    public RUpdateUserSet(String token, Config config) {
        this.token = token;
        this.config = config;
    }

    public static class Config {
        private String roomId;
        private Wxset wxset;
        private ArrayList<UnCallTime> unCallTime;

        public Config(String roomId, Wxset wxset, ArrayList<UnCallTime> unCallTime) {
            this.roomId = roomId;
            this.wxset = wxset;
            this.unCallTime = unCallTime;
        }

        public static class Wxset {
            private String state;

            public Wxset(String state) {
                this.state = state;
            }
        }

        /**
         * start and end are free Strings: nothing checks their format or that start comes before
         * end.
         */
        public static class UnCallTime {
            private String start;
            private String end;

            public UnCallTime(String start, String end) {
                this.start = start;
                this.end = end;
            }
        }
    }
}
