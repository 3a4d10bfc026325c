package com.jd.zhibao.model;

public class VerifyModel extends com.jd.drone.share.base.VerifyModel {
}
