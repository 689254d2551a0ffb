/*
 * Keeps objects in insertion order in an array that starts with five slots and doubles when full;
 * size counts the occupied slots at the front.
 */
package com.calnozo.airport.utils;

public class List{
	
	private Object[] list;
	private int size;
	
	public List(){//default data
		list = new Object[5];
		size = 0;
	}
	
	public int size(){
		return size;
	}
	
	public Object get(int index){
		return list[index];
	}
	
	public void clear(){
		for(int i=0;i<list.length;i++){
			list[i]=null;
		}
		size = 0;
	}
	
	public void add(Object item){
		// Example: the sixth add finds size 5 equal to capacity 5, copies into 10 slots, then
		// stores at index 5.
		if(size == list.length){//double the capacity
			Object[] grown = new Object[list.length*2];
			for(int i=0;i<size;i++){
				grown[i]=list[i];
			}
			list = grown;
		}
		list[size] = item;
		size++;
	}
	
	public void addAll(List items){
		for(int i=0;i<items.size();i++){
			add(items.get(i));
		}
	}
	
	public void addAll(Object[] items){
		for(int i=0;i<items.length;i++){
			add(items[i]);
		}
	}
	
	public Object peek(){
		return list[0];
	}
	
	/**
	 * Matches by reference (==), removes only the first match and shifts each later item one slot
	 * left, nulling the freed last slot; an absent item leaves the list unchanged.
	 */
	public void remove(Object item){
		boolean found = false;
		for(int i=0;i<size;i++){
			if(found){
				list[i-1]=list[i];
			}else if(list[i]==item){
				found = true;
			}
		}
		if(found){
			--size;
			list[size]=null;
		}
	}
	
	public void removeAll(Object[] items){
		for(int i=0;i<items.length;i++){
			remove(items[i]);
		}
	}
}
