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
	
	public void add(Object a){
		if(size == list.length){//double the capacity
			Object[] temp = new Object[list.length*2];
			for(int i=0;i<size;i++){
				temp[i]=list[i];
			}
			list = temp;
		}
		list[size] = a;
		size++;
	}
	
	public void addAll(List lists){
		for(int i=0;i<lists.size();i++){
			add(lists.get(i));
		}
	}
	
	public void addAll(Object[] a){
		for(int i=0;i<a.length;i++){
			add(a[i]);
		}
	}
	
	public Object peek(){
		return list[0];
	}
	
	public void remove(Object a){
		boolean found = false;
		for(int i=0;i<size;i++){
			if(found){
				list[i-1]=list[i];
			}else if(list[i]==a){
				found = true;
			}
		}
		if(found){
			--size;
			list[size]=null;
		}
	}
	
	public void removeAll(Object[] a){
		for(int i=0;i<a.length;i++){
			remove(a[i]);
		}
	}
}
