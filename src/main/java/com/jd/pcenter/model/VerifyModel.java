package com.jd.pcenter.model;

public class VerifyModel extends com.jd.drone.share.base.VerifyModel {
}
