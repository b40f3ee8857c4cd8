/*
 * Lazily creates one shared helper that hands out directories under the root path kept by
 * PathUtils: the root itself through createCFDir, and the js_zip and html subdirectories through
 * createPath. The constructor fetches PathUtils, and createCFDir reads the field directly, so it
 * relies on an instance obtained from getInstance.
 */
package com.jaldedex.childfolio.filehelper;

import java.io.File;

/**
 * @desc 此类作为FileHelper，专门存储CF所有类库使用到的通用/非通用的文件路径
 * 
 */
public class CFFileHelper {
	private  static CFFileHelper fileHelper=null;
	private  static PathUtils pathUtils=null;
	private CFFileHelper(){
		 getPathUtils();
	}
	public  static CFFileHelper getInstance(){
		if(fileHelper==null){
			synchronized (CFFileHelper.class) {
				if(fileHelper==null){
					fileHelper=new CFFileHelper();
				}
			}
		}
		return 	fileHelper;
	}
	private  PathUtils getPathUtils(){
		if (pathUtils==null) {
			synchronized (CFFileHelper.class) {
				if (pathUtils==null) {
					pathUtils= PathUtils.getInstance();
				}
			}
		}
		return pathUtils;
	}
	/**
	 * 创建一级主目录
	 */
	public  File createCFDir() {
		String rootPath = pathUtils.getRootPath();
		File mCFDir = null;
		try {
			mCFDir = new File(rootPath);
			if (!mCFDir.exists()) {
				mCFDir.mkdirs();
			}
		} catch(Exception e) {
			e.printStackTrace();
			// Any exception during creation makes the method return null instead of a File.
			mCFDir=null;
		}
	    return mCFDir;
	}
	/**
	 * 获取完整的js文件压缩包的路径
     */
	public File getJsZipPath(){
		return getPathUtils().createPath("/js_zip");
	}

	/**
	 * 存放Html的路径
     */
	public File getHtmlPath(){
		return getPathUtils().createPath("/html");
	}

}
