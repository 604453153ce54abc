/*
 * Decodes BLE advertising payloads. The parse methods walk a raw scan record made of
 * length-type-data structures and turn it into AdRecord objects, held in a list, map or
 * SparseArray. The getters pull typed fields out of one such record. Most getters first check the
 * record's type (255 for manufacturer data, 22 for service data, 2 or 3 for 16-bit service UUID
 * lists) and return null on a null or mismatched record. Every method is static and the
 * constructor is private.
 */
package com.garleno.blelib.model.record;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.garleno.blelib.util.ConvertUtil;
import com.garleno.blelib.util.Useful;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRecordUtil {

	private static final String TAG = "AdRecordUtil";

	private AdRecordUtil() {
	}

	/**
	 * Returns the data bytes after the first two, which getManufacturerIdAsString reads as the id;
	 * data of two bytes or fewer gives null.
	 */
	public static byte[] getManufacturerIdAsByteArray(AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		// 0xFF: manufacturer specific data
		if (adRecord.getType() != 255) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		return rawData != null && rawData.length > 2 ? Arrays.copyOfRange(rawData, 2, rawData.length) : null;
	}

	/**
	 * Needs more than two data bytes, else returns null.
	 */
	public static String getManufacturerIdAsString(AdRecord adRecord) {
		String manufacturerId = null;
		if (adRecord == null) {
			return null;
		}
		if (adRecord.getType() != 255) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		if (rawData != null && rawData.length > 2) {
			// manufactureId 只使用两个字节来表示
			byte[] idBytes = new byte[] { rawData[1], rawData[0] };
			manufacturerId = Useful.Bytes2HexString(idBytes);
		}

		return manufacturerId;
	}

	/**
	 * startIndex indexes into getData(), which excludes the type byte, and must lie between 0 and
	 * the data length, as Arrays.copyOfRange requires.
	 */
	public static byte[] getManufacturerSpecificData(int startIndex, AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		if (adRecord.getType() != 255) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		return Arrays.copyOfRange(rawData, startIndex, rawData.length);
	}

	public static String getManufacturerSpecificDataAsString(int startIndex, AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		if (adRecord.getType() != 255) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		// The bytes are decoded with the platform default charset.
		return new String(Arrays.copyOfRange(rawData, startIndex, rawData.length));
	}

	public static String getRecordDataAsString(AdRecord record) {
		if (record == null) {
			return "";
		}

		// A null record gives an empty string here, while the other getters return null.
		return new String(record.getData(), Charset.defaultCharset());
	}

	public static byte[] getServiceData(AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		// 0x16: service data
		if (adRecord.getType() != 22) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		// Skips the first two data bytes, which getServiceDataUuid reads as the 16-bit UUID, so
		// the data must hold at least two bytes.
		return Arrays.copyOfRange(rawData, 2, rawData.length);
	}

	public static String getServiceDataAsString(AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		if (adRecord.getType() != 22) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		return new String(Arrays.copyOfRange(rawData, 2, rawData.length));
	}

	public static String getServiceDataUuid(AdRecord adRecord) {
		String uuidStr = null;
		if (adRecord == null) {
			return null;
		}
		if (adRecord.getType() != 22) {
			return null;
		}
		byte[] rawData = adRecord.getData();
		if (rawData != null && rawData.length > 2) {
			// 低位在前，所以需要交换一下。
			rawData = new byte[] { rawData[1], rawData[0] };
			uuidStr = Useful.Bytes2HexString(rawData);
		}

		return uuidStr;
	}

	public static List<String> getServiceUUIDAsString(AdRecord adRecord) {
		if (adRecord == null) {
			return null;
		}
		int type = adRecord.getType();
		// 0x03: 完整的16位服务UUID列表, 0x02: 不完整的16位服务UUID列表
		if(type == 3
				|| type == 2) {
			byte[] tempByte = adRecord.getData();
			// 因为小端的问题，所以需要交换，将每个短ID，转换为正确的顺序
			for(int i = 0; i < tempByte.length; i++) {
				if((i & 0x01) != 0) {
					byte  temp = tempByte[i];
					tempByte[i] = tempByte[i - 1];
					tempByte[i -1] = temp;
				}
			}

			String rawStr = Useful.Bytes2HexString(tempByte);
			Log.d(TAG, "raw str:" + rawStr);
			if(TextUtils.isEmpty(rawStr)) return null;
			List<String> lists = new ArrayList<String>();
			// The hex string is cut into four-character pieces, one per UUID. If it holds fewer
			// than four characters the method returns null.
			String[] temps = new String[rawStr.length()/4];
			if(temps.length == 0) return null;
			for(int i = 0; i < temps.length; i++) {
				temps[i] = rawStr.substring(0, 4);
				lists.add(temps[i]);
				rawStr = rawStr.substring(4);
			}
			return lists;
		}else {
			return null;
		}

	}

	public static List<AdRecord> parseScanRecordAsList(byte[] scanRecord) {
		List<AdRecord> adRecords = new ArrayList<AdRecord>();
		int index = 0;
		// Each structure is one length byte followed by length bytes: a type byte and length-1
		// data bytes. For example 02 01 06 gives type 1 and data {0x06}, and index moves to 3.
		while (index < scanRecord.length) {
			// The length byte is signed, so values above 127 read as negative and stop parsing, as
			// does a structure that would run past the array end.
			int length = scanRecord[index++];
			// Zero value indicates that we are done with the record now.
			if (length <= 0 || index + length > scanRecord.length) {
				break;
			}

			int type = ConvertUtil.getIntFromByte(scanRecord[index]);
			if (type == 0) {
				break;
			}

			byte[] data = Arrays.copyOfRange(scanRecord, index + 1, index + length);

			adRecords.add(new AdRecord(length, type, data));
			index += length;
		}
		// Callers get a read-only view of the parsed records.
		return Collections.unmodifiableList(adRecords);
	}

	public static Map<Integer, AdRecord> parseScanRecordAsMap(byte[] scanRecord) {
		Map<Integer, AdRecord> adRecords = new HashMap<Integer, AdRecord>();
		int index = 0;
		while (index < scanRecord.length) {
			int length = scanRecord[index++];
			// Zero value indicates that we are done with the record now.
			if (length <= 0 || index + length > scanRecord.length) {
				break;
			}

			int type = ConvertUtil.getIntFromByte(scanRecord[index]);
			if (type == 0) {
				break;
			}

			byte[] data = Arrays.copyOfRange(scanRecord, index + 1, index + length);
			// A later structure with the same type replaces the earlier one, so only the last
			// record of each type is kept.
			adRecords.put(type, new AdRecord(length, type, data));

			index += length;
		}
		return Collections.unmodifiableMap(adRecords);
	}

	public static SparseArray<AdRecord> parseScanRecordAsSparseArray(byte[] scanRecord) {
		SparseArray<AdRecord> adRecords = new SparseArray<AdRecord>();
		int index = 0;
		while (index < scanRecord.length) {
			int length = scanRecord[index++];
			// Zero value indicates that we are done with the record now.
			if (length <= 0 || index + length > scanRecord.length) {
				break;
			}

			int type = ConvertUtil.getIntFromByte(scanRecord[index]);
			if (type == 0) {
				break;
			}

			byte[] data = Arrays.copyOfRange(scanRecord, index + 1, index + length);

			// As in the map variant, a repeated type keeps only its last record.
			adRecords.put(type, new AdRecord(length, type, data));
			index += length;
		}
		return adRecords;
	}

	/**
	 * Same walk as parseScanRecordAsList, but the ArrayList is returned modifiable.
	 */
	public static ArrayList<AdRecord> parseScanRecordList(byte scanRecord[]) {
		ArrayList<AdRecord> records = new ArrayList<AdRecord>();
		int index = 0;
		while (index < scanRecord.length) {
			int length = scanRecord[index++];
			// Zero value indicates that we are done with the record now.
			if (length <= 0 || index + length > scanRecord.length) {
				break;
			}

			int type = ConvertUtil.getIntFromByte(scanRecord[index]);
			if (type == 0) {
				break;
			}

			byte data[] = Arrays.copyOfRange(scanRecord, index + 1, index + length);

			records.add(new AdRecord(length, type, data));
			index += length;
		}
		return records;
	}

}
