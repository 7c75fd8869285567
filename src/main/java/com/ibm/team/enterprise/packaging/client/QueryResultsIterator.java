/*
 * Walks the rows of a paged repository query, starting from a page the caller has already fetched
 * and requesting each later page through the query service when the current one runs out. The
 * current page and the row index are the only state, shared by hasNext and next.
 */
package com.ibm.team.enterprise.packaging.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.repository.common.service.IQueryService;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A helper class to handle paging through query results
 * 
 */
public class QueryResultsIterator implements Iterator<IDataRow> {

  protected IQueryService queryService;
  protected IDataQueryPage currentPage;
  protected int index = 0;

  public QueryResultsIterator(IQueryService queryService, IDataQueryPage firstPage) {
    this.queryService = queryService;
    this.currentPage = firstPage;
  }

  @Override
  public boolean hasNext() {
    // Answers from the current page alone and never fetches, so it returns false only after the
    // page's last row is read and the page reports no successor.
    return !(index >= currentPage.getSize() && !currentPage.hasNext());
  }

  @Override
  public IDataRow next() {
    try {
      return nextThrowingException();
    } catch (TeamRepositoryException te) {
      // Iterator.next cannot declare the checked repository exception, so it is wrapped unchecked.
      throw new RuntimeException(te);
    }
  }

  public IDataRow nextThrowingException() throws TeamRepositoryException {
    if (index < currentPage.getSize()) {
      return currentPage.getRow(index++);
    } else if (currentPage.hasNext()) {
      // The next page is asked for with the previous page's token and start position, at most 512
      // rows at a time.
      currentPage = (IDataQueryPage) queryService.fetchPage(currentPage.getToken(), 
          currentPage.getNextStartPosition(), 512);
      index = 0;
      return currentPage.getRow(index++);
    } else {
      throw new NoSuchElementException();
    }
  }

  /**
   * Not supported.
   */
  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
