/*
 * Two-case union around a Program: nowShowing wraps a program and nowShowingNothing carries none.
 * Callers branch with continued for side effects or join for a value of type R. NowShowing runs
 * the first callback with its program; NowShowingNothing runs only the second.
 */
package com.quatefen.tv.model;

import com.quatefen.mobiletvapi.models.response.Program;
import com.pacoworks.rxsealedunions.Union1;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public abstract class CurrentProgramInfo implements Union1<Program> {

    public static CurrentProgramInfo nowShowing(Program program) {
        return new NowShowing(program);
    }

    public static CurrentProgramInfo nowShowingNothing() {
        return new NowShowingNothing();
    }

    public abstract void continued(Action1<Program> onNowShowing, Action0 onNowShowingNothing);

    public abstract <R> R join(Func1<Program, R> onNowShowing, Func0<R> onNowShowingNothing);
}
