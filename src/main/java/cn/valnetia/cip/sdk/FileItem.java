/*
 * Upload file as a name plus byte content. The array is stored and returned as the same reference,
 * not copied.
 */
package cn.valnetia.cip.sdk;

/**
 * 上传文件：文件名与内容
 */
public class FileItem {

	private final String fileName;

	private final byte[] content;

	public FileItem(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}
}
