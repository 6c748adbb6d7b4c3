/*
 * Holds the data gathered before login: a list of differentiator entries, a list of Forex entries
 * and upgrade information. The lists are stored and returned as the same ArrayList references, so
 * later changes a caller makes to a list show up here too. toString reports only the two lists,
 * not the upgrade information.
 */
package com.telvetia.pririlin.data.model;

import com.telvetia.pririlin.data.model.currency.Forex;

import java.util.ArrayList;

public class PreLoginResponse {

    private ArrayList<Differentiator> differentiators;
    /**
     * Package-private, so classes in this package can read or replace it directly without going
     * through the setter.
     */
    UpgradeInfo upgrade_info;
    private ArrayList<Forex> forex;

    public PreLoginResponse() {

    }

    public ArrayList<Differentiator> getDifferentiators() {
        return differentiators;
    }

    public ArrayList<Forex> getForex() {
        return forex;
    }

    public UpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public void setDifferentiators(ArrayList<Differentiator> differentiators) {
        this.differentiators = differentiators;
    }

    public void setForex(ArrayList<Forex> forex) {
        this.forex = forex;
    }

    /**
     * Builds a new UpgradeInfo from the three values on each call and replaces any earlier one,
     * rather than accepting a ready object.
     */
    public void setUpgrade_info(String latest_version, String minimum_version, boolean forced) {
        this.upgrade_info = new UpgradeInfo(latest_version, minimum_version, forced);
    }

    @Override
    public String toString() {
        return "{" +
                "differentiators=" + differentiators +
                ", forex=" + forex +
                '}';
    }

    /**
     * As a non-static inner class, each Differentiator needs an enclosing PreLoginResponse
     * instance in order to be created with new.
     */
    public class Differentiator {
        private String label;
        private String link;
        private String image_url;

        public String getImageUrl() {
            return image_url;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }

        public void setImageUrl(String image_url) {
            this.image_url = image_url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLink(String link) {
            this.link = link;
        }

        @Override
        public String toString() {
            return "{" +
                    "label='" + label + '\'' +
                    ", link='" + link + '\'' +
                    ", image_url='" + image_url + '\'' +
                    '}';
        }
    }
}
