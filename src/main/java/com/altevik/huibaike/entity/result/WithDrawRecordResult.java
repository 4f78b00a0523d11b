/*
 * Response wrapper whose data holds a list of WithDrawRecordBeen entries on top of BaseResult's
 * fields. The list stays null until setData is called.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.WithDrawRecordBeen;

import java.util.List;

public class WithDrawRecordResult extends  BaseResult {

    List<WithDrawRecordBeen> data;

    public List<WithDrawRecordBeen> getData() {
        return data;
    }

    public void setData(List<WithDrawRecordBeen> data) {
        this.data = data;
    }
}
