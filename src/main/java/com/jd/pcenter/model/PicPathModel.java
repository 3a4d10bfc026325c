package com.jd.pcenter.model;

public class PicPathModel extends com.jd.demanddetail.model.PicPathModel {
}
