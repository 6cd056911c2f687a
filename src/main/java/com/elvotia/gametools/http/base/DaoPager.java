/*
 * Holds one page of query results with its page number, page size and total row count, and derives
 * the number of pages from those values.
 */
package com.elvotia.gametools.http.base;

import java.io.Serializable;
import java.util.List;

public class DaoPager<T> implements Serializable {
    private int pageNo;
    private int pageSize;
    private int count;
    private List<T> result;
    public DaoPager(int pageNo, int pageSize, int count, List<T> result) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.count = count;
        this.result = result;
    }

    /**
     * Rounds count/pageSize up: 25 rows at 10 per page gives 2, plus 1 for the remainder, so 3
     * pages; pageSize must not be zero.
     */
    public int getCountPage(){
        int countPage = count/pageSize; //总页数
        countPage += count%pageSize == 0 ? 0 : 1;
        return countPage ;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCount() {
        return count;
    }

    public List<T> getResult() {
        return result;
    }


}
