/*
 * Serializes work through an exclusive lock on a file's channel: setLockFile opens the file, the
 * lock methods acquire the lock, unlock frees it and keeps the file open, and release closes
 * everything. setLockFile must come first, or lock returns false. When acquisition fails with an
 * exception, the stream is closed, and setLockFile is needed again. Every public method is
 * synchronized on the instance.
 */
package com.mob.tools.utils;

import android.os.SystemClock;

import com.mob.tools.MobLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/** 基于文件锁的加锁工具类 */
public class FileLocker {
	/**
	 * The held lock, or null when none is held.
	 */
	private FileLock lock;
	/**
	 * Stream whose channel is locked; it is null before a successful setLockFile and after release
	 * or a failed lock.
	 */
	private FileOutputStream fos;

	/**
	 * 初始化加锁文件,如果存在同名文件,原来的文件会被覆盖
	 * @param path 加锁文件的路径
	 */
	public synchronized void setLockFile(String path) {
		// Any earlier lock and stream are dropped first, so one instance holds at most one file.
		release();
		try {
			// Opening with append false truncates an existing file to zero length.
			fos = new FileOutputStream(path, false);
		} catch(Throwable t) {
			// A failed open leaves the stream closed and cleared.
			if(fos != null) {
				try {
					fos.close();
				} catch(Throwable tt) {}
				fos = null;
			}
		}
	}

	/**
	 * 加锁成功后执行action。
	 * @param action 加锁成功后执行的动作
	 * @param alwaysWaiting 如果为true,将阻塞等待直至获取锁;否则只尝试获取锁。
	 */
	public synchronized void lock(final Runnable action, boolean alwaysWaiting) {
		if(lock(alwaysWaiting)) {
			if(action != null) {
				action.run();
			}
		}
	}

	/**
	 * 加锁操作，锁一直保持到显式调用unlock方法。
	 * @param alwaysWaiting 如果为true,将阻塞等待直至获取锁;否则只尝试获取锁。
	 * @return 是否获取到锁
	 */
	public synchronized boolean lock(boolean alwaysWaiting) {
		// Default retry windows: 1000 ms when blocking, 500 ms otherwise, with 16 ms sleeps
		// between tries. With 500 ms that is roughly 30 retries.
		return lock(alwaysWaiting, alwaysWaiting ? 1000 : 500, 16);
	}

	/**
	 * 加锁操作，锁一直保持到显式调用unlock方法。
	 * @param alwaysWaiting 如果为true,将阻塞等待直至获取锁;否则只尝试获取锁。
	 * @param maxTryTime 最长尝试时间
	 * @param gap 尝试时睡眠的时间
	 * @return 是否获取到锁
	 */
	public synchronized boolean lock(boolean alwaysWaiting, long maxTryTime, long gap) {
		if(fos == null) {
			return false;
		}

		try {
			// tryLock returning null yields false here with no cleanup; only an exception leads to
			// the retry path below.
			return getLock(alwaysWaiting);
		} catch (Throwable t) {
			// 启用轮询等待机制
			if (maxTryTime > 0
			    && t instanceof OverlappingFileLockException) {
				// Absolute deadline on the monotonic clock, which keeps the timing independent of
				// wall-clock changes.
				long maxWaitTime = SystemClock.elapsedRealtime() + maxTryTime;
				while (maxTryTime > 0) {
					try {
						Thread.sleep(gap);
					} catch (Throwable t1) {
					}
					boolean res;
					try {
						// Remaining time is measured before each try. A lock obtained after the
						// deadline leaves maxTryTime at or below zero, so the loop breaks and the
						// cleanup below releases it.
						maxTryTime = maxWaitTime - SystemClock.elapsedRealtime();
						res = getLock(alwaysWaiting);
					} catch(Throwable t2) {
						if(t2 instanceof OverlappingFileLockException) {
							// 已经到了最长轮询时间仍获取不到，则返回错误
							if(maxTryTime <= 0) {
								MobLog.getInstance().w("OverlappingFileLockException and timeout");
							}
							// A continued overlap retries until the loop condition sees the time
							// used up.
							continue;
						}else{
							MobLog.getInstance().w(t2);
						}
						// Any other error ends the loop at once.
						maxTryTime = -1;
						continue;
					}
					if (maxTryTime > 0) {
						return res;
					}
					break;
				}
			} else {
				MobLog.getInstance().w(t);
			}

			// Every failure path drops the lock and closes the stream.
			if (lock != null) {
				try {
					lock.release();
				} catch(Throwable t1) {
				}
				lock = null;
			}

			if(fos != null) {
				try {
					fos.close();
				} catch(Throwable t1) {
				}
				fos = null;
			}

			return false;
		}
	}

	/** 解锁操作 */
	public synchronized void unlock() {
		if(lock != null) {
			try {
				lock.release();
			} catch(Throwable t) {
			}
			lock = null;
		}
	}

	/**
	 * lock() blocks until the lock is held. tryLock returns null when another program holds the
	 * lock. Both throw OverlappingFileLockException when this JVM already holds an overlapping
	 * lock on the file.
	 */
	private boolean getLock(boolean alwaysWaiting) throws IOException {
		if(alwaysWaiting) {
			lock = fos.getChannel().lock();
		} else {
			lock = fos.getChannel().tryLock();
		}
		return lock != null;
	}

	/**
	 * 释放所有资源
	 */
	public synchronized void release() {
		if(fos != null) {
			// The lock is freed before the stream is closed.
			unlock();
			try {
				fos.close();
			} catch(Throwable t) {}
			fos = null;
		}
	}
}
