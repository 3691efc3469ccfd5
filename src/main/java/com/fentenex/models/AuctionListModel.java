/*
 * Mutable state for a list screen split into four parallel sets, today, upcoming, ended and
 * favourite, each with its own current page, max page count, filter and sort, plus a shared
 * category id and search keyword. Pages start at 1, sorts start at the int value of
 * Sort.StartDateDesc, filters start at 0 and the category at -1. No setter checks ranges, so a
 * caller can store a current page above its max page count or a page of 0.
 */
package com.fentenex.models;

import com.fentenex.market.Sort;

public class AuctionListModel {
    /**
     * Starts at -1 rather than 0; no other field in this class starts negative.
     */
    private int selectedCategoryId = -1;
    /**
     * Pages are 1-based: each current page and max page count starts at 1, so a fresh model means
     * page 1 of 1 for all four lists.
     */
    private int todayCurrentPage = 1;
    private int upcomingCurrentPage = 1;
    private int endedCurrentPage = 1;
    /**
     * Naming mixes spellings: getFavouriteCurrentPage, but getFavoriteMaxPages, getFavoriteFilter
     * and getFavoriteSort.
     */
    private int favouriteCurrentPage = 1;
    private int todayMaxPages = 1;
    private int upcomingMaxPages = 1;
    private int endedMaxPages = 1;
    private int favoriteMaxPages = 1;
    /**
     * Null until set; there is no empty-string default.
     */
    private String searchKeyword;
    /**
     * Filters have no initializer, so they start at Java's int default of 0.
     */
    private int todayFilter;
    private int upcomingFilter;
    private int endedFilter;
    private int favoriteFilter;

    /**
     * Sort is kept as the enum's int value, not the Sort constant, so callers pass and compare
     * ints and must map back to Sort themselves.
     */
    private int todaySort = Sort.StartDateDesc.getValue();
    private int upcomingSort = Sort.StartDateDesc.getValue();
    private int endedSort = Sort.StartDateDesc.getValue();
    private int favoriteSort = Sort.StartDateDesc.getValue();

    public int getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public void setSelectedCategoryId(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    public int getTodayCurrentPage() {
        return todayCurrentPage;
    }

    public void setTodayCurrentPage(int todayCurrentPage) {
        this.todayCurrentPage = todayCurrentPage;
    }

    public int getUpcomingCurrentPage() {
        return upcomingCurrentPage;
    }

    public void setUpcomingCurrentPage(int upcomingCurrentPage) {
        this.upcomingCurrentPage = upcomingCurrentPage;
    }

    public int getEndedCurrentPage() {
        return endedCurrentPage;
    }

    public void setEndedCurrentPage(int endedCurrentPage) {
        this.endedCurrentPage = endedCurrentPage;
    }

    public int getFavouriteCurrentPage() {
        return favouriteCurrentPage;
    }

    public void setFavouriteCurrentPage(int favouriteCurrentPage) {
        this.favouriteCurrentPage = favouriteCurrentPage;
    }

    public int getTodayMaxPages() {
        return todayMaxPages;
    }

    public void setTodayMaxPages(int todayMaxPages) {
        this.todayMaxPages = todayMaxPages;
    }

    public int getUpcomingMaxPages() {
        return upcomingMaxPages;
    }

    public void setUpcomingMaxPages(int upcomingMaxPages) {
        this.upcomingMaxPages = upcomingMaxPages;
    }

    public int getEndedMaxPages() {
        return endedMaxPages;
    }

    public void setEndedMaxPages(int endedMaxPages) {
        this.endedMaxPages = endedMaxPages;
    }

    public int getFavoriteMaxPages() {
        return favoriteMaxPages;
    }

    public void setFavoriteMaxPages(int favoriteMaxPages) {
        this.favoriteMaxPages = favoriteMaxPages;
    }

    public int getTodayFilter() {
        return todayFilter;
    }

    public void setTodayFilter(int todayFilter) {
        this.todayFilter = todayFilter;
    }

    public int getUpcomingFilter() {
        return upcomingFilter;
    }

    public void setUpcomingFilter(int upcomingFilter) {
        this.upcomingFilter = upcomingFilter;
    }

    public int getEndedFilter() {
        return endedFilter;
    }

    public void setEndedFilter(int endedFilter) {
        this.endedFilter = endedFilter;
    }

    public int getFavoriteFilter() {
        return favoriteFilter;
    }

    public void setFavoriteFilter(int favoriteFilter) {
        this.favoriteFilter = favoriteFilter;
    }

    public int getTodaySort() {
        return todaySort;
    }

    public void setTodaySort(int todaySort) {
        this.todaySort = todaySort;
    }

    public int getUpcomingSort() {
        return upcomingSort;
    }

    public void setUpcomingSort(int upcomingSort) {
        this.upcomingSort = upcomingSort;
    }

    public int getEndedSort() {
        return endedSort;
    }

    public void setEndedSort(int endedSort) {
        this.endedSort = endedSort;
    }

    public int getFavoriteSort() {
        return favoriteSort;
    }

    public void setFavoriteSort(int favoriteSort) {
        this.favoriteSort = favoriteSort;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Stored exactly as given; null and empty strings are not normalised.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
