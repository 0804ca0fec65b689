/*
 * Empty case of CurrentProgramInfo: continued and join ignore the program callback and call the
 * no-argument one. Without an equals override, instances compare by identity.
 */
package com.quatefen.tv.model;

import com.quatefen.mobiletvapi.models.response.Program;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class NowShowingNothing extends CurrentProgramInfo {

    @Override
    public void continued(Action1<Program> program, Action0 nothing) {
        nothing.call();
    }

    @Override
    public <R> R join(Func1<Program, R> onNowShowing, Func0<R> onNowShowingNothing) {
        return onNowShowingNothing.call();
    }

    @Override
    public String toString() {
        // Object's toString adds the class name and identity hash, so separate instances print
        // differently.
        return "NowShowingNothing{} " + super.toString();
    }


}
