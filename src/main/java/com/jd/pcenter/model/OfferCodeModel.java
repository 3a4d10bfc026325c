package com.jd.pcenter.model;

public class OfferCodeModel extends com.jd.demanddetail.model.OfferCodeModel {

    public OfferCodeModel(String flyTeamCode) {
        super(flyTeamCode);
    }
}
