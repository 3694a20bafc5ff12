package app.common.feature.home.popup.lottery.model;

/**
 * One digit of a lottery number, as a number cell shows it. Declared in Java so that beans
 * override {@code getNum()} as a function while Kotlin callers read it as {@code num}.
 */
public interface LotteryNumber {
    String getNum();
}
