/*
 * Holds one record of eight values. They are all given at once through the only constructor and
 * can be changed afterwards one at a time through the setters, none of which check or derive
 * anything.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class TabEntity extends Entity {

    private int Id;
    /**
     * ParentId is a plain int, and nothing here checks that it matches pathNode or refers to any
     * other record.
     */
    private int ParentId;
    private String typeName;
    private int State;
    private String pathNode;
    private int Vouch;
    private int sort;
    /**
     * addtime is kept as a string with no parsing.
     */
    private String addtime;

    /**
     * As the only declared constructor, it removes Java's implicit no-argument constructor, so
     * every instance must be built with all eight values. Pass 0 or null where a value is not
     * known.
     */
    public TabEntity(int id, int parentId, String typeName, int state, String pathNode, int vouch, int sort, String addtime) {
        Id = id;
        ParentId = parentId;
        this.typeName = typeName;
        State = state;
        this.pathNode = pathNode;
        Vouch = vouch;
        this.sort = sort;
        this.addtime = addtime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getPathNode() {
        return pathNode;
    }

    public void setPathNode(String pathNode) {
        this.pathNode = pathNode;
    }

    public int getVouch() {
        return Vouch;
    }

    public void setVouch(int Vouch) {
        this.Vouch = Vouch;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
