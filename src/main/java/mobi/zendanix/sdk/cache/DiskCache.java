/*
 * Stores byte arrays as files under one directory, one file per key, named by the MD5 hash of the
 * key plus ".dat" and placed two folder levels deep using the first four characters of that name.
 * Writes create the folders as needed, while reads, removal and existence checks do not. purge
 * walks the tree and deletes its files.
 */
package mobi.zendanix.sdk.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mobi.zendanix.sdk.util.Hash;

/**
 * 磁盘缓存
 * 
 */
public class DiskCache implements ByteCache {
	private File cacheDir;

	/**
	 * cache构造函数，cache将被保存在cacheDir下，cacheDir不存在时会自动创建
	 * 
	 * @param cacheDir
	 */
	public DiskCache(File cacheDir) {
		if (!cacheDir.exists()) {
			// mkdirs also creates any missing parent folders; its result is not checked.
			cacheDir.mkdirs();
		}

		this.cacheDir = cacheDir;
	}

	/**
	 * cache是否包含了指定的key
	 * 
	 * @param key
	 * @return
	 */
	@Override
	public boolean contains(String key) {
		File cacheFile = cacheFileFor(key, false);

		return cacheFile.exists();
	}

	/**
	 * 保存一个对象到cache
	 * 
	 * @param key
	 *            对象的key
	 * @param data
	 *            对象的byte[]
	 * 
	 * @return true 表示保存成功 false 表示保存失败
	 */
	@Override
	public boolean put(String key, byte[] data) {
		// Returns false for a null key or null data, or when creating the folders or writing
		// throws; an existing file for the key is overwritten.
		boolean success = true;

		if (key == null || data == null) {
			success = false;
		} else {
			try {
				File cacheFile = cacheFileFor(key, true);

				try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
					fos.write(data);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				success = false;
			}
		}

		return success;
	}

	/**
	 * 从cache中获取key对应的对象。
	 * 
	 * @param key
	 *            对象的key
	 * 
	 * @return 缓存的对象。 null 表示获取失败。
	 */
	@Override
	public byte[] get(String key) {
		byte[] result = null;

		try {
			File cacheFile = cacheFileFor(key, false);
			// A missing entry and a read error both give null, so callers cannot tell them apart;
			// an empty file gives an empty array.
			if (cacheFile.exists()) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

				try (FileInputStream fis = new FileInputStream(cacheFile)) {
					int count;

					byte[] buffer = new byte[1024];

					count = fis.read(buffer);

					while (count != -1) {
						bos.write(buffer, 0, count);
						count = fis.read(buffer);
					}
				}
				bos.close();

				result = bos.toByteArray();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 从cache中移除某个key
	 * 
	 * @param key
	 *            对象的key
	 * 
	 * @return true 表示删除成功 false 表示不包含这个key或删除失败
	 */
	@Override
	public boolean remove(String key) {
		File cacheFile = cacheFileFor(key, false);

		if (cacheFile.exists()) {
			return cacheFile.delete();
		}

		return false;
	}

	/**
	 * 清除cache中所有的对象
	 */
	@Override
	public void purge() {
		deleteRecursively(cacheDir);
	}

	/**
	 * 创建key对应的Cache文件
	 * 
	 * @param key
	 * @param createFolders
	 *            是否自动创建文件夹层级 true 表示自动创建文件夹
	 * @return 文件的完整路径
	 */
	private File cacheFileFor(String key, boolean createFolders) {
		// For example, a file name that starts with "ab12" is placed at cacheDir/ab/12/ followed
		// by the full file name.
		String fileName = Hash.MD5(key) + ".dat";

		String cacheFileDirName = cacheDir.getAbsolutePath() + File.separator
				+ fileName.substring(0, 2) + File.separator
				+ fileName.substring(2, 4) + File.separator;

		File cacheFileDir = new File(cacheFileDirName);
		if (createFolders && !cacheFileDir.exists()) {
			cacheFileDir.mkdirs();
		}

		return new File(cacheFileDir, fileName);
	}

	/**
	 * 删除文件以及文件夹下面所有的文件和文件夹
	 * 
	 * @param file
	 */
	private void deleteRecursively(File file) {
		// Entries named "." or ".." are skipped; directories are walked into, and only plain files
		// are deleted.
		if (file == null || file.getName().equals(".")
				|| file.getName().equals("..")) {
			return;
		}

		if (file.isDirectory()) {
			File files[] = file.listFiles();

			for (File f : files) {
				deleteRecursively(f);
			}
		} else {
			file.delete();
		}
	}
}
