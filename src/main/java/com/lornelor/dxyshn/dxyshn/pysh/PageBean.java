/*
 * Holds the paging state of one query result: page size, the current page (counted from 1), the
 * total row count, the fetched list, prev/next strings and a map of extra values. getPages derives
 * the page count from rows and linesPerPage and caches it in pages. setRows calls getPages and
 * then clamps the page; setPage and next read only that cached value, so rows should be set before
 * moving between pages. getStart and getEnd turn the current page into a start offset and an end
 * bound, both limited to rows.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageBean extends DataBean {

  /**
   * 每页要显示的记录数
   */
  int linesPerPage = 20;
  /**
   * 页码 从1开始
   */
  int page = 1;

  /**
   * 总页数
   */
  int pages = 0;

  /**
   * 记录数
   */
  Long rows = 0L;

  /**
   * 查询出来的数据列表
   */
  List list;
  String prev;//上一页
  String next;//下一页

  Map<String,Object> extra = new HashMap<>();
  /**
   * 构造器,默认每页显示20条.
   */
  public PageBean() {
  }

  /**
   * 构造器
   * 
   * @param rowsPerPage 每页显示行数
   */
  public PageBean(int rowsPerPage) {
    this.linesPerPage = rowsPerPage;
  }

  /**
   * Gives paging the data fields of the result; the page size stays at its default of 20.
   */
  public PageBean(HttpResult result){
    super(result);
  }

  public int getPages() {
    // Rounds up: rows=45 and linesPerPage=20 give 45%20=5, so 45/20+1=3. With rows=0 the cached
    // pages is 0, but the method returns 1.
    pages = (int) (rows % linesPerPage == 0 ? rows / linesPerPage : rows / linesPerPage + 1);
    return pages == 0 ? 1 : pages;
  }

  /**
   * 得到指定页码,查询时开始的位置
   * 
   * @return 开始位置
   */
  public int getStart() {
    // Page 3 at 20 per page gives 40; with rows=30 it is cut to 30; page 0 gives -20, which the
    // return turns into 0.
    int start = linesPerPage * (page - 1);
    if(start > getRows().intValue()){
      start = getRows().intValue();
    }
    return start < 0 ? 0 : start;
  }

  public int getEnd() {
    // With start 40, 20 per page and 45 rows, 60 is cut to 45.
    int end = getStart() + getLinesPerPage();
    return end > rows.intValue() ? rows.intValue() : end;
  }

  /**
   * 得到每页显示行数
   * 
   * @return 每页显示行数
   */
  public int getLinesPerPage() {
    return linesPerPage;
  }

  /**
   * 设置每页显示行数
   * 
   * @param linesPerPage 每页显示行数
   */
  public void setLinesPerPage(int linesPerPage) {
    this.linesPerPage = linesPerPage;

  }

  /**
   * 转到下页
   */
  public void next() {
    // Compares with the cached pages, which stays 0 until getPages, setRows or setPages runs, so
    // before that the page does not advance.
    if (this.page < pages) {
      this.page++;
    }
  }

  /**
   * 转到前页
   */
  public void previous() {
    if (this.page > 0) {
      this.page--;
    }
  }

  /**
   * 得到页数
   * 
   * @return 页数
   */
  public int getPage() {
    return page;
  }

  /**
   * 设置页数
   * 
   * @param page 到指定页数
   */
  public void setPage(int page) {
    // Values below 1 become 1. Values above the cached page count are cut to it, unless that count
    // is still 0, in which case any value is kept.
    if(page < 1){
      page = 1;
    }
    this.page = ((pages > 0 && page > pages) ? pages : page);
  }

  /**
   * 得到记录数
   * 
   * @return 记录数
   */
  public Long getRows() {
    return rows;
  }

  /**
   * 设置记录数
   * 
   * @param rows 记录数
   */
  public void setRows(Long rows) {
    // A null count is stored as 0. getPages then refreshes the cache before the clamp. With 0 rows
    // the cache becomes 0, so the page drops to 0, and getStart still returns 0 through its
    // negative guard.
    this.rows = rows==null?0L:rows;
    getPages();
    if (this.page > pages) {
      this.page = pages;
    }
  }

  /**
   * 获得查询后的记录列表
   * 
   * @return 查询后的记录列表
   */
  public List getList() {
    return list;
  }

  /**
   * 设置查询后的记录列表
   * 
   * @param list 查询后的记录列表
   */
  public void setList(List list) {
    this.list = list;
  }

  public Map<String, Object> getExtra() {
    return extra;
  }

  public void setExtra(Map<String, Object> extra) {
    this.extra = extra;
  }

  public void addExtra(String key,Object obj){
    // Recreates the map if setExtra was given null.
    if(this.extra == null){
      this.extra = new HashMap<>();
    }
    this.extra.put(key,obj);
  }

  public Object getExtra(String key){
    return extra==null? null : this.extra.get(key);
  }

  /**
   * Overrides the cache only until the next getPages or setRows call recomputes it.
   */
  public void setPages(int pages) {
    this.pages = pages;
  }

  public String getPrev() {
    return prev;
  }

  public void setPrev(String prev) {
    this.prev = prev;
  }

  public String getNext() {
    return next;
  }

  public void setNext(String next) {
    this.next = next;
  }
}
