/*
 * Wraps a list of EvalModel entries in one object; the getter returns the stored reference, which
 * stays null until set.
 */
package com.jd.demanddetail.model;

import java.util.List;

public class EvalArrayModel {
    List<EvalModel> evalArray;

    public List<EvalModel> getEvalArray() {
        return evalArray;
    }

    public void setEvalArray(List<EvalModel> evalArray) {
        this.evalArray = evalArray;
    }
}
