/*
 * Supplies a paged article list filtered by one type_group value and fills in view counts that are
 * zero. Pages come from provideDataObservable, pass through filterData and land in mListLiveData.
 * fetchArticleVisits posts a deep copy at once, then asks NewsViewsRepository for the counts of
 * zero-view articles. applyViews writes those counts into the entities held in mListLiveData and
 * posts another copy, so mResultLiveData can be posted twice for one list change.
 */
package com.gh.gamecenter.info;

import android.app.Application;

import com.gh.common.constant.Config;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.entity.ViewsEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class OriginalViewModel extends ListViewModel<NewsEntity, NewsEntity> {

    /**
     * Source of fetched view counts; the constructor wires its LiveData into mResultLiveData.
     */
    NewsViewsRepository<ViewsEntity> viewsRepository;

    public OriginalViewModel(Application application) {
        super(application);
        viewsRepository = new NewsViewsRepository<>();
        mResultLiveData.addSource(viewsRepository.getViewsLiveData(), this::applyViews);
    }

    /**
     * Matches each returned count to an article by id, stopping at the first match, and changes
     * the entities inside mListLiveData itself. The deep copy keeps observers from holding those
     * same objects. If either list is null nothing is changed, but postValue is still called.
     */
    private void applyViews(List<ViewsEntity> viewsEntities) {
        List<NewsEntity> latestNewsList = mListLiveData.getValue();
        if (latestNewsList != null && viewsEntities != null) {
            for (ViewsEntity visit : viewsEntities) {
                for (NewsEntity newsEntity : latestNewsList) {
                    if (visit.getId().equals(newsEntity.getId())) {
                        newsEntity.setViews(visit.getViews());
                        break;
                    }
                }
            }
        }

        mResultLiveData.postValue(NewsEntity.Companion.deepCopy(latestNewsList));
    }

    @Override
    protected void mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData, this::fetchArticleVisits);
    }

    private void fetchArticleVisits(List<NewsEntity> newsList) {
        if (newsList == null) {
            return;
        }
        // Posting before the count request shows the list without waiting for the network.
        mResultLiveData.postValue(NewsEntity.Companion.deepCopy(newsList));

        // 收集浏览量为 0 的文章 id，用 - 连接
        StringBuilder ids = new StringBuilder();
        // For example, ids 5 (0 views), 7 (12 views) and 9 (0 views) give "5-9-", and dropping the
        // trailing dash gives "5-9".
        for (int i = 0; i < newsList.size(); i++) {
            NewsEntity entity = newsList.get(i);
            if (entity.getViews() == 0) {
                ids.append(entity.getId()).append("-");
            }
        }

        // When no article has zero views, no request is made.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            viewsRepository.loadViews(RetrofitManager.getInstance(getApplication()).getApi().
                    getArticlesVisits(UrlFilterUtils.getFilterQuery("article_ids", ids.toString())));
        }
    }

    @Override
    public Observable<List<NewsEntity>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getApplication()).getApi()
                .getArticleList(UrlFilterUtils.getFilterQuery("type_group", "原创"), page);
    }

    @Override
    protected List<NewsEntity> filterData(List<NewsEntity> data) {
        // Config.filterNewsList works on the page in place, and the same list is returned.
        Config.filterNewsList(data);
        return data;
    }
}
