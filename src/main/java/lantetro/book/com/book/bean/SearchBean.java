/*
 * Holds a search result as two independent lists: teachingList of books, each a MyBookBean, and
 * resourceList of resources, each a GoodResourceBean. Either list is null until set, and no total
 * or page number is kept.
 */
package lantetro.book.com.book.bean;

import java.util.List;

/**
 * Search result: books and resources.
 */
public class SearchBean {

    private List<BookList> teachingList;
    private List<ResourceList> resourceList;

    public List<BookList> getTeachingList() {
        return teachingList;
    }

    public void setTeachingList(List<BookList> teachingList) {
        this.teachingList = teachingList;
    }

    public List<ResourceList> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceList> resourceList) {
        this.resourceList = resourceList;
    }

    public static class BookList extends MyBookBean {
    }

    public static class ResourceList extends GoodResourceBean {
    }
}
