/*
 * Callback that receives the text a user picked once a selection dialog finishes.
 */
package com.peltaza.androidapp.controller;

public interface ISelected {
	/**
	 * 当对话框选择完成后调用
	 * @param selectedText
	 */
	public void selected(String selectedText);
}
