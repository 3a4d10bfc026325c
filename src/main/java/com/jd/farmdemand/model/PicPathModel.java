package com.jd.farmdemand.model;

public class PicPathModel extends com.jd.demanddetail.model.PicPathModel {
}
