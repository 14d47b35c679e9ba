package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for a pager's page source. Subclasses supply the pages, titles and saved state, and data
 * changes reach listeners through the shared observer registry.
 */
public abstract class SimplePagerAdapter {

    /**
     * 数据集观察者的注册表
     */
    public final DataSetObservable observable = new DataSetObservable();
    /**
     * 注册数据集观察者
     * @param observer 数据集观察者
     * @see DataSetObserver
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable rejects a null observer and one that is already registered by
        // throwing, so each observer may be added only once.
        observable.registerObserver(observer);
    }

    /**
     * 仅在本对象上同步，不做其他操作
     * @param observer 数据集观察者（未使用）
     */
    public void clearDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
        }
    }

    /**
     * 移除数据集观察者
     * @param observer 数据集观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering a null observer, or one that was never registered, throws instead of being
        // ignored.
        observable.unregisterObserver(observer);
    }

    //------------------------以下为抽象方法，需要子类重写------------------------

    /**
     * 获取子页面的对象数量
     * @return 元素数量
     */
    public abstract int getCount();

    /**
     * 创建页面对象
     * @param container 父容器
     * @param position 子页面的位置
     * @return 初始化的子页面
     */
    public abstract Object instantiatePage(ViewGroup container, int position);

    /**
     * 销毁页面
     * @param container 父容器
     * @param position 子页面的位置
     * @param object 子页面的对象
     */
    public abstract void destroyPage(ViewGroup container, int position, Object object);

    /**
     * 判断view是否对应object
     *
     * @param view 页面的View
     * @param object 子页面的对象
     * @return view是否对应object
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * 保存当前页面的状态
     * @return 保存状态的对象
     * @see #restoreState(Parcelable, ClassLoader)
     */
    public abstract Parcelable saveState();

    /**
     * 恢复之前保存的页面状态
     * @param state 之前被保存的状态 {@link #saveState}
     * @param classLoader 类加载器
     */
    public abstract void restoreState(Parcelable state, ClassLoader classLoader);

    /**
     * 开始更新容器
     * @param container 容器
     * @see #finishUpdate(ViewGroup)
     */
    public abstract void startUpdate(ViewGroup container);

    /**
     * 结束更新容器
     * @param container 容器
     * @see #startUpdate(ViewGroup)
     */
    public abstract void finishUpdate(ViewGroup container);

    /**
     * 设置主要的子页面
     * @param container 容器
     * @param position 子页面位置
     * @param object 子页面
     */
    public abstract void setPrimaryPage(ViewGroup container, int position, Object object);

    /**
     * 获取子页面标题
     * @param position 子页面位置
     * @return 子页面标题
     */
    public abstract CharSequence getPageTitle(int position);

    /**
     * 获取子页面宽度，默认为1
     * @param position 页面位置
     * @return 宽度
     */
    public float getPageWidth(int position) {
        // Every position gets 1.f unless a subclass overrides this.
        return 1.f;
    }

    /**
     * 获取子页面的位置
     * @param object 子页面
     * @return 位置，默认返回-1
     */
    public int getItemPosition(Object object) {
        // The same -1 is returned for every object unless a subclass overrides this method.
        return -1;
    }
}
