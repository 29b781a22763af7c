/*
 * A tree node for parameter groups: each Group keeps the parent given at construction and an
 * ordered list of child contents, which may be groups or parameters told apart by their type code.
 * addGroupContent appends a child but does not set that child's parent, so callers must build the
 * child with this group as its parent. The parameter count and parameter list both scan the
 * children again on every call.
 */
package app.moduls.iedpro.model.params.parameters;

import java.util.ArrayList;
import java.util.List;

public class Group implements IGroupContent {
	private Group parent;
	private String name;
	private String description;
	
	/**
	 * Children in insertion order; duplicates are kept and are not checked for type.
	 */
	private List<IGroupContent> iGroupContentList = new ArrayList<IGroupContent>();

	
	public Group(String name, String description, Group parent) {
		this.parent=parent;
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int getGroupContentType() {
		return GROUP;
	}
	
	public void addGroupContent(IGroupContent groupContent) {
		iGroupContentList.add(groupContent);
	}

	@Override
	public Group getParent() {
		return parent;
	}
	@Override
	public String toString() {
		return name+" "+description;
	}
	
	public int getGroupContentCount() {
		return iGroupContentList.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException when index is outside 0 to count minus one.
	 */
	public IGroupContent getGroupContent(int index) {
		return iGroupContentList.get(index);
	}
	
	public int getGroupParamsCount() {
		int counter=0;
		for(IGroupContent iGroupContent: iGroupContentList) {
			if(iGroupContent.getGroupContentType()==PARAM) counter++;
		}
		return counter;
	}
	
	/**
	 * Returns a new list each call, so changes to it do not affect this group.
	 */
	public List<IGroupContent> getGroupParamContent(){
		List<IGroupContent> paramsList=new ArrayList<IGroupContent>();
		for(IGroupContent iGroupContent: iGroupContentList) {
			if(iGroupContent.getGroupContentType()==PARAM) paramsList.add(iGroupContent);
		}
		return paramsList;
	}
	
}
