package app.ads.base;

/**
 * 广告适配器基类
 */
public abstract class AdAdapterBase {
}
