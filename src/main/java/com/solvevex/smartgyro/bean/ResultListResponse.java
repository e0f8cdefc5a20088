/*
 * Each Carousel entry pairs carouselUrl, the picture to load, with jump_link; both fields have
 * getters only and keep the answer's own names.
 */
package com.solvevex.smartgyro.bean;

import java.util.List;

/** The carousel: "result" lists the pictures and the links they open. */
public class ResultListResponse extends BaseResponse {
    private List<Carousel> result;

    public List<Carousel> getResult() {
        return result;
    }

    public static class Carousel {
        private String carouselUrl;
        private String jump_link;

        public String getCarouselUrl() {
            return carouselUrl;
        }

        public String getJump_link() {
            return jump_link;
        }
    }
}
