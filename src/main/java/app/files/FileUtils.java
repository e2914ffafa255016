/*
 * Static helpers for the local file system and Android storage. They read and write text and
 * bytes, copy, move, rename and delete files and directory trees, and measure sizes and free
 * space. They also turn content Uris into file paths. Most methods catch I/O failures themselves
 * and report them through a return value such as false, null, 0 or an empty string, so callers
 * must check results rather than expect exceptions. Delimiters, file modes, Uri authorities and
 * other string constants come from StringCipher.decrypt calls made where they are used. The
 * free-space getters all go through getAvailableBytes, which climbs to the nearest existing
 * directory before querying StatFs.
 */
package app.files;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;

import app.cache.store.StringCipher;

public class FileUtils {

    /**
     * Computed once, when the class is initialized, by StringCipher.decrypt.
     */
    public static final String DECODED_TEXT = StringCipher.decrypt(new byte[]{}, new byte[]{});

    /**
     * Chunk size, in chars or bytes, for the buffered copy loops and the Buffered stream wrappers
     * below.
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * 外部存储状态判断
     * @return
     */
    public static boolean isExternalStorageMounted(){
        // Compares the current external storage state with a string from StringCipher.decrypt; the
        // state returned by Environment is never null, so calling equals on it is the ordering
        // that avoids a null receiver.
        return Environment.getExternalStorageState().equals(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Deletes only regular files. A null or empty path, a directory or a missing path all give
     * false; otherwise the result of File.delete is returned.
     */
    public static boolean deleteFile(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }

        File dstFile = new File(path);
        if(dstFile.isFile() && dstFile.exists()){
            return dstFile.delete();
        }
        return false;
    }

    /**
     * Unlike deleteFile, this is true for directories as well as files.
     */
    public static boolean fileExists(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File dstFile = new File(path);
        if(dstFile.exists()){
            return true;
        }
        return false;
    }

    /**
     * 获取文件大小
     * @param path
     * @return
     */
    public static long getFileLength(String path){
        // Only null is special-cased here; for a missing path or an empty string File.length
        // itself gives 0, so 0 cannot tell a missing file from an empty one.
        if(path == null){
            return 0;
        }
        File file = new File(path);
        return file.length();
    }

    /**
     * 创建文件
     * @param path String
     * @return 成功为空字符串，失败为错误信息
     */
    public static String createFile(String path){
        // An empty result only means nothing was thrown; it does not show that a file was created,
        // because the boolean from createNewFile is not checked, so an existing file also yields
        // "". On failure the message joins a decrypted prefix, the exception message, its cause
        // and whether the path exists afterwards.
        String errMsg = "";
        try{
            File tmp = new File(path);
            tmp.createNewFile();
        }catch(IOException e){
            e.printStackTrace();
            errMsg = StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage() + " "+ e.getCause() + " " + fileExists(path);
        }catch(Throwable e){
            errMsg = StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage() + " "+ e.getCause() + " " + fileExists(path);
        }
        return errMsg;
    }

    /**
     * 读取assets中的文本文件
     * @return 失败则为空字符串.
     */
    @NonNull
    public static String readAssetText(Context mContext, String fileName) {
        InputStream in;
        // Stays empty when opening the asset throws; readStreamText closes the stream once it has
        // read it to the end.
        String readText = "";
        try {
            in = mContext.getAssets().open(fileName);
            readText = readStreamText(in);
        } catch (IOException e) {
        }
        return readText;
    }

    /**
     * 将InputStream转换成一个String的字符串
     * @return
     */
    public static String readStreamText(InputStream ins){
        // Reads the stream in 1024-byte chunks and decodes everything at once with the platform
        // default charset through ByteArrayOutputStream.toString. The stream is closed only after
        // a complete read; an IOException prints and returns the empty string.
        String text = "";
        try{
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int size;
            while ((size = ins.read(buffer)) != -1) {
                baos.write(buffer, 0, size);
            }
            ins.close();
            text = baos.toString();
        }catch(IOException e){
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取文件可读取的字节数
     * @param aFile
     * @return
     * @throws Exception
     */
    public static long getStreamAvailable(File aFile) throws Exception {
        // A missing file gives 0. Otherwise the file is opened only to ask
        // FileInputStream.available, and the int result is widened to long. Exceptions from
        // opening the stream reach the caller, and try-with-resources closes it.
        if(aFile.exists()){
            try (FileInputStream in = new FileInputStream(aFile)) {
                return in.available();
            }
        }else{
            return 0;
        }
    }

    /**
     * Returns null when the file is missing or any IOException occurs, including
     * UnsupportedEncodingException for an unknown encoding name. A null encoding uses the platform
     * default charset.
     */
    public static String readFileText(File file, String encoding){
        String result = null;
        InputStreamReader inputStreamReader = null;
        StringWriter stringWriter = new StringWriter();
        BufferedWriter writer = null;
        BufferedReader reader = null;
        if(file.exists()){
            try{
                if(encoding == null){
                    inputStreamReader = new InputStreamReader(new FileInputStream(file));
                }else{
                    inputStreamReader = new InputStreamReader(new FileInputStream(file), encoding);
                }
                reader = new BufferedReader(inputStreamReader);
                writer = new BufferedWriter(stringWriter);
                // Each read returns up to BUFFER_SIZE chars; a short read is written as it is, and
                // -1 ends the loop.
                char[] cache = new char[BUFFER_SIZE];
                int rs = 0;
                while(true){
                    rs = reader.read(cache, 0, BUFFER_SIZE);
                    if(rs == -1){
                        break;
                    }
                    writer.write(cache, 0, rs);
                }
                // The BufferedWriter may still hold the last chunk, so it must be flushed into the
                // StringWriter before toString, or the tail of the file would be missing.
                writer.flush();
                result = stringWriter.toString();
            }catch(FileNotFoundException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }finally{
                // Closing the writer also closes the StringWriter, and closing the reader closes
                // the InputStreamReader; the extra close calls have no effect.
                try{
                    if(writer != null){
                        writer.close();
                    }
                    if(reader != null){
                        reader.close();
                    }
                    if(inputStreamReader != null){
                        inputStreamReader.close();
                    }
                    stringWriter.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * 文本文件读取，默认字符集
     * @param file
     * @return
     */
    public static String readTextFileDefault(File file){
        // Passing null selects the default-charset branch of readFileText.
        return readFileText(file, null);
    }

    /**
     * 将文本写入文件
     * @param oFile	文件
     * @param sFileName
     * @param bAppend
     * @return
     */
    public static boolean writeTextAppend(File oFile, String sFileName, boolean bAppend) {
        // The second argument is the text that gets written. bAppend true appends and false
        // truncates. The result is true only when the number of chars copied equals the text
        // length, so an empty text yields true whether or not the file could be created. A null
        // text makes StringReader throw NullPointerException, which is not caught here.
        boolean bRet = false;
        int iChar = -1;
        int iWritedCharCount = 0;
        BufferedWriter bufferedOutputWriter = null;
        BufferedReader bufferedInputReader = null;
        try {
            if(!oFile.exists()){
                // Creates missing parent directories first, then the file itself.
                createFileAndParents(oFile);
            }
            // Checked again because createFileAndParents can fail, in which case nothing is
            // written and the counter stays 0.
            if (oFile.exists()) {
                bufferedInputReader = new BufferedReader(new StringReader(sFileName));
                bufferedOutputWriter = new BufferedWriter(new FileWriter(oFile, bAppend));
                char[] cTmpBuffer = new char[BUFFER_SIZE];
                while ((iChar = bufferedInputReader.read(cTmpBuffer, 0, BUFFER_SIZE)) != -1) {
                    bufferedOutputWriter.write(cTmpBuffer, 0, iChar);
                    iWritedCharCount += iChar;
                }
                bufferedOutputWriter.flush();
            }
            // For example, a 20,000-char text is copied as 8192 + 8192 + 3616 chars, the count
            // reaches 20,000 and the result is true.
            bRet = sFileName.length() == iWritedCharCount;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedOutputWriter != null) {
                    bufferedOutputWriter.close();
                }
                if (bufferedInputReader != null) {
                    bufferedInputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bRet;
    }

    /**
     * 将文本写入文件:新写
     * @param oFile
     * @param sFileName
     * @return
     */
    public static boolean writeText(File oFile, String sFileName) {
        // Overwrites the file: append is false, so FileWriter truncates existing content.
        return writeTextAppend(oFile, sFileName, false);
    }

    /**
     * 将字节写入文件
     * @param oFile	文件
     * @param data
     * @param bAppend
     * @return
     */
    public static boolean writeBytesAppend(File oFile, byte[] data, boolean bAppend) {
        // Same pattern as writeTextAppend, for bytes. data must not be null, because data.length
        // is read on the result path. Empty data gives true even when the file could not be
        // created.
        boolean bRet = false;
        int iWritedByteCount = 0;
        BufferedOutputStream bufferedOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            if(!oFile.exists()){
                createFileAndParents(oFile);
            }
            if (oFile.exists()) {
                // Wrapped with a BUFFER_SIZE buffer; the FileOutputStream opens in append mode
                // when bAppend is true and truncates otherwise.
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(oFile, bAppend), BUFFER_SIZE);
                byteArrayInputStream = new ByteArrayInputStream(data);
                bufferedInputStream = new BufferedInputStream(byteArrayInputStream, BUFFER_SIZE);
                byte[] cache = new byte[BUFFER_SIZE];
                int rs;
                while ((rs = bufferedInputStream.read(cache, 0, BUFFER_SIZE)) != -1) {
                    bufferedOutputStream.write(cache, 0, rs);
                    iWritedByteCount += rs;
                }
                bufferedOutputStream.flush();
            }
            // True when every byte of data passed through the copy loop; an IOException skips this
            // line and leaves false.
            bRet = data.length == iWritedByteCount;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bRet;
    }

    /**
     * 将字节写入文件:新写
     * @param oFile
     * @param data
     * @return
     */
    public static boolean writeBytes(File oFile, byte[] data) {
        // Truncates any existing content before writing.
        return writeBytesAppend(oFile, data, false);
    }

    /**
     * 在指定偏移处写入字节
     * @param file
     * @param data
     * @param offset	写入偏移
     * @param length	写入长度
     * @return
     */
    public static boolean writeBytesAt(File file, byte[] data, long offset, int length){
        // Creates the file without its parent directories if it is missing, then writes length
        // bytes from data[0] at byte offset, overwriting in place. A write past the current end
        // extends the file. length must not exceed data.length.
        boolean created = false;
        if(!file.exists()){
            try{
                created = file.createNewFile();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        if(file.exists() && data != null && offset >= 0){
            RandomAccessFile randomFile = null;
            try{
                // The RandomAccessFile mode string comes from StringCipher.decrypt.
                randomFile = new RandomAccessFile(file, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                randomFile.seek(offset);
                randomFile.write(data, 0, length);
                return true;
            }catch(IOException e){
                e.printStackTrace();
                return false;
            }finally{
                if(randomFile != null){
                    try{
                        randomFile.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the file is still missing, data is null or offset is negative; it is true
        // only if this call created the file.
        return created;
    }

    /**
     * 读取InputStream 返回byte[]
     * @param inStream
     * @return
     */
    public static byte[] readStreamBytes(InputStream inStream){
        // A null stream or an IOException gives null. The finally block closes the caller's stream
        // as well as the buffer, on both success and failure.
        if(inStream == null){
            return null;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try{
            while((len = inStream.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
        }catch(IOException e){
            return null;
        } finally {
            closeQuietly(outStream);
            closeQuietly(inStream);
        }
        // Still valid after closeQuietly, because closing a ByteArrayOutputStream does not discard
        // its contents.
        return outStream.toByteArray();
    }

    /**
     * 写文件
     * @param filename
     * @param content
     */
    public static void writeString(String filename, String content) {
        // Creates or truncates the file and writes the text in the platform default charset.
        // Parent directories are not created, and failures are only printed.
        try (FileOutputStream outputStream = new FileOutputStream(filename)) {
            outputStream.write(content.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件内容为字符串
     * @param path
     * @return 文件不存在或读取失败时为空字符串
     */
    public static String readFileToString(String path){
        // Returns "" both for a missing file and on any read error, so the caller cannot tell
        // these from an empty file. The bytes are decoded with the platform default charset.
        File file = new File(path);
        if(!file.exists()){
            return "";
        }
        try(FileInputStream inputStream = new FileInputStream(file)){
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while((len = inputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            return outputStream.toString();
        }catch(IOException e){
            return "";
        }
    }

    /**
     * 通过InputStream fileStream
     */
    public static String readStreamToString(InputStream fileStream){
        // Lines are joined with no separator, so "a\nb" becomes "ab" and trailing line breaks
        // disappear. Errors are swallowed, leaving whatever had been read, and closing the reader
        // also closes the given stream.
        StringBuilder sbr = new StringBuilder();
        BufferedReader reader = null;
        try{
            reader = new BufferedReader(new InputStreamReader(fileStream));
            String line = reader.readLine();
            while(line != null){
                sbr.append(line);
                line = reader.readLine();
            }
        }catch(IOException ignored){
        }finally{
            try{
                if(reader != null){
                    reader.close();
                }
            }catch(IOException ignored){
            }
        }
        return sbr.toString();
    }

    public static String readAssetFile(Context mContext, String fName){
        // Differs from readAssetText in that line breaks are removed by readStreamToString. Any
        // exception, including a missing asset, leaves "".
        AssetManager am = mContext.getAssets();
        String sRet = "";
        try{
            sRet = readStreamToString(am.open(fName));
        }catch(Exception e){
            e.printStackTrace();
        }
        return sRet;
    }

    /**
     * 读取byte[]
     * @param file
     * @return
     */
    public static byte[] readFileBytes(File file){
        // Returns null when the file is missing or reading fails; otherwise the whole file is
        // returned as one array.
        byte[] result = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        if(file.exists()){
            try{
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
                byteArrayOutputStream = new ByteArrayOutputStream();
                bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream, BUFFER_SIZE);
                byte[] cache = new byte[BUFFER_SIZE];
                int rs = 0;
                while(true){
                    rs = bufferedInputStream.read(cache, 0, BUFFER_SIZE);
                    if(rs == -1){
                        break;
                    }
                    bufferedOutputStream.write(cache, 0, rs);
                }
                // The BufferedOutputStream may still hold up to BUFFER_SIZE bytes, so it is
                // flushed into the ByteArrayOutputStream before toByteArray.
                bufferedOutputStream.flush();
                result = byteArrayOutputStream.toByteArray();
            }catch(FileNotFoundException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }finally{
                try{
                    if(bufferedOutputStream != null){
                        bufferedOutputStream.close();
                    }
                    if(byteArrayOutputStream != null){
                        byteArrayOutputStream.close();
                    }
                    if(bufferedInputStream != null){
                        bufferedInputStream.close();
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 读取文件字节，指定读取范围
     * @param file
     * @param start	起始偏移
     * @param end		结束偏移
     * @return
     */
    public static byte[] readBytesRange(File file, long start, long end){
        // Returns the bytes in the half-open range [start, end), cut short at end of file. For
        // example, in a 10-byte file start 8 and end 20 yield 2 bytes.
        byte[] result = null;
        RandomAccessFile randomFile = null;
        ByteArrayOutputStream bos = null;
        // Null for a missing file, an empty or reversed range, negative bounds, or a start at or
        // past the file length.
        if((!file.exists()) || start >= end || start<0 || end < 0 || start >= file.length()){
            return result;
        }
        try{
            randomFile = new RandomAccessFile(file, StringCipher.decrypt(new byte[]{}, new byte[]{}));
            randomFile.seek(start);
            bos = new ByteArrayOutputStream();
            long offset = 0;
            int bt = 0;
            // Reads one byte per call and stops after end - start bytes or at end of file; the
            // byte read just before the break is discarded.
            while((bt = randomFile.read()) != -1){
                if(offset < end - start){
                    bos.write(bt);
                    offset++;
                }else{
                    break;
                }
            }
            bos.flush();
            result = bos.toByteArray();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            try{
                if(randomFile != null){
                    randomFile.close();
                }
                if(bos != null){
                    bos.close();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 移动文件到新位置，支持文件名更改
     * @param dst		目标文件
     * @param src	原始文件
     * @return
     */
    public static boolean replaceFile(String dst, String src){
        // Argument order is (dst, src), the reverse of moveFile. A successful rename means the
        // source path no longer exists, so the delete that follows normally finds nothing to
        // remove.
        File srcFile = new File(src);
        File dstFile = new File(dst);
        if(!srcFile.exists()){
            return false;
        }
        boolean bRet = srcFile.renameTo(dstFile);
        if(bRet){
            srcFile.delete();
        }
        return bRet;
    }

    /**
     * Only regular files are moved. Missing parent directories of dst are created first.
     * File.renameTo can fail, for example across mount points, and then false is returned with the
     * source untouched.
     */
    public static boolean moveFile(String src, String dst){
        File srcFile = new File(src);
        if(srcFile.exists() && srcFile.isFile()){
            File dstFile = new File(dst);
            if(!dstFile.getParentFile().exists()){
                dstFile.getParentFile().mkdirs();
            }
            boolean result = srcFile.renameTo(dstFile);
            return result;
        }
        return false;
    }

    /**
     * 判断文件相对根目录的层级是否不超过指定深度
     * @param root	根目录
     * @param file	文件
     * @param maxDepth	最大深度，小于0表示不限制
     * @return
     */
    public static boolean isWithinDepth(File root, File file, int maxDepth){
        // A negative maxDepth disables the check. root's path must be a prefix of file's path,
        // because the relative part is taken by character count.
        if(maxDepth < 0){
            return true;
        }
        // For example, with root "/a" and file "/a/b/c.txt" the rest is "/b/c.txt", which splits
        // into ["", "b", "c.txt"]; 3 - 1 gives depth 2.
        String relativePath = file.getPath().substring(root.getPath().length());
        return relativePath.split(File.separator).length - 1 <= maxDepth;
    }

    /**
     * 删除文件夹
     * @param sPath	String 文件夹路径
     * @return	是否删除成功
     */
    public static boolean deleteDir(String sPath){
        // With a null matcher every file is accepted, so the whole tree, including sPath itself,
        // is removed.
        return deleteDirMatching(sPath, null);
    }

    /**
     * Deletes accepted files, recurses into every subdirectory, then tries to delete the directory
     * itself. Returns false for a path that is missing or not a directory.
     */
    public static boolean deleteDirMatching(String sPath, FileMatcher matcher){
        String fixPath = sPath;
        if(!sPath.endsWith(File.separator)){
            fixPath = sPath + File.separator;
        }
        File fPath = new File(fixPath);
        boolean bResult = false;
        if(fPath.exists() && fPath.isDirectory()){
            // listFiles gives null when the directory cannot be listed; this returns false without
            // deleting anything.
            File[] arrFiles = fPath.listFiles();
            if(null != arrFiles){
                bResult = true;
            }else{
                return bResult;
            }
            // Stops at the first failure, so earlier entries may already be gone when false is
            // returned. An empty directory skips the loop and is deleted directly.
            for(int i=0;i<arrFiles.length;i++){
                if(arrFiles[i].isFile()){
                    if(matcher == null || matcher.accept(arrFiles[i])){
                        bResult = deleteFile(arrFiles[i].getAbsolutePath());
                        if(!bResult){
                            break;
                        }
                    }
                }else{
                    // Subdirectories are always entered; the matcher is applied only to files.
                    bResult = deleteDirMatching(arrFiles[i].getAbsolutePath(), matcher);
                    if(!bResult){
                        break;
                    }
                }
            }
            if(!bResult){
                return false;
            }
            // File.delete removes only an empty directory. If the matcher rejected any file, the
            // directory is still non-empty, so this returns false even though the matching files
            // were removed.
            if(!fPath.delete()){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 删除文件或文件夹
     * @param path
     * @return
     */
    public static boolean deletePath(String path){
        // Chooses between deleteFile and deleteDir by the path's type; a missing path gives false.
        File file = new File(path);
        if(!file.exists()){
            return false;
        }
        if(file.isFile()){
            return deleteFile(path);
        }
        return deleteDir(path);
    }

    /**
     * 按分隔符截取名称
     * @param path	String
     * @return String
     */
    public static String getBaseName(String path){
        // Cuts at the last occurrence of a decrypted delimiter, then keeps what follows its
        // previous occurrence in the remaining text. A match at index 0 counts as not found, and
        // without a match the path is returned unchanged.
        String filename = path;
        int pos = filename.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        if (pos > 0) {
            filename = filename.substring(0, pos);
            pos = filename.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            if (pos > 0) {
                filename = filename.substring(pos + 1);
            }
        }
        return filename;
    }

    public static double roundToOneDecimal(double value) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds ties away from
        // zero. For example, 1.25 becomes 1.3 and -1.25 becomes -1.3.
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 获取文件名
     * @param path
     * @return
     */
    public static String getFileName(String path){
        // The last segment of the path, for example "b.txt" for "/a/b.txt".
        File f = new File(path);
        return f.getName();
    }

    /**
     * 创建文件夹
     * @param sDir 路径
     */
    public static boolean makeDirs(String sDir){
        // Returns true whenever the path already exists, whatever its type. Otherwise it returns
        // the result of mkdirs, which also creates missing ancestors.
        if(TextUtils.isEmpty(sDir)){
            return false;
        }
        File f = new File(sDir);
        if(!f.exists()){
            return f.mkdirs();
        }
        return true;
    }

    public static boolean pathExists(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        File f = new File(path);
        return f.exists();
    }

    /**
     * 获取文件修改时间
     * @param path
     * @return 为0表示不存在
     */
    public static long getLastModified(String path){
        // Returns 0 for an empty path, a missing path or a directory, so 0 doubles as "not a
        // file".
        if(TextUtils.isEmpty(path)){
            return 0;
        }
        File f = new File(path);
        if(!f.exists() || !f.isFile()){
            return 0;
        }
        return f.lastModified();
    }

    public static boolean hasEnoughSpace(File root, long needSize) {
        // Strictly greater than: with exactly needSize bytes free the result is false.
        long available = getAvailableBytes(root);
        return available > needSize;
    }

    /**
     *
     * @param path
     * @return String
     */
    public static String removeExtension(String path){
        // Cuts at the last dot anywhere in the string, for example "a/b.txt" becomes "a/b".
        // Without a dot the path is returned as it is, and null or empty gives "".
        if(!TextUtils.isEmpty(path)){
            int end = path.lastIndexOf('.');
            if(end >= 0){
                return path.substring(0, end);
            }
            return path;
        }
        return "";
    }

    /**
     * 获取扩展名（不含点）
     * @param path
     * @return 没有扩展名时为空字符串
     */
    public static String getExtension(String path){
        if(!TextUtils.isEmpty(path)){
            // Text after the last dot, so "a.tar.gz" gives "gz" and "name." gives ""; "" also
            // covers a null path or no dot at all.
            int start = path.lastIndexOf('.');
            if(start >= 0){
                return path.substring(start + 1);
            }
        }
        return "";
    }

    /**
     * 去掉最后一个点之后的部分，空值原样返回
     * @param path
     * @return
     */
    public static String stripExtension(String path){
        // Same cut as removeExtension, but a null or empty input is returned unchanged instead of
        // becoming "".
        if(path != null && path.length() > 0){
            int pos = path.lastIndexOf('.');
            if(pos > -1 && pos < path.length()){
                path = path.substring(0, pos);
            }
        }
        return path;
    }

    /**
     * 替换文件后缀并重命名文件
     * @param path	文件路径
     * @param suffix	新后缀
     * @return 新路径；路径为空或文件不存在时返回原路径
     */
    public static String replaceSuffix(String path, String suffix){
        // Renames an existing file so that its name ends with suffix in place of everything from
        // the last decrypted delimiter onward. An empty path or a missing file returns path
        // without any change.
        if(TextUtils.isEmpty(path)){
            return path;
        }
        File file = new File(path);
        if(!file.exists()){
            return path;
        }
        int pos = path.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        String newPath;
        // A delimiter at index 0 counts as absent, and then suffix is appended to the full path.
        if(pos > 0){
            newPath = path.substring(0, pos) + suffix;
        }else{
            newPath = path + suffix;
        }
        // The result of renameTo is not checked, so newPath is returned whether or not the rename
        // happened.
        file.renameTo(new File(newPath));
        return newPath;
    }

    /**
     * 生成一个不存在的文件路径
     * @param path	目录
     * @param picId	名称
     * @param suffix	后缀
     * @return 文件路径，找不到可用名称时返回null.
     */
    public static String generateUniqueName(String path, String picId, String suffix){
        // Builds a path from directory, a decrypted separator, name and suffix, and returns the
        // first candidate that does not exist yet. A null suffix is taken from picId itself.
        String originName = null;
        String baseName = null;
        if(suffix == null){
            try{
                // The split happens at the last decrypted delimiter, so originName starts with the
                // delimiter. If the delimiter is missing, lastIndexOf gives -1, substring throws,
                // and the exception is caught, leaving originName null.
                originName = picId.substring(picId.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{})), picId.length());
                baseName = picId.substring(0, picId.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Only when a suffix was actually extracted do picId and suffix get replaced by the two
        // parts.
        if(!TextUtils.isEmpty(originName)){
            suffix = originName;
            picId = baseName;
        }

        String picPath = path + StringCipher.decrypt(new byte[]{}, new byte[]{}) + picId + suffix;
        File file = new File(picPath);
        if(!file.exists()){
            return picPath;
        }else{
            // Tries counters from 1 upward, joined by decrypted separators, and gives up with null
            // after 999,999,999 taken names.
            for(int i=1;i<1000000000;i++){
                picPath = path + StringCipher.decrypt(new byte[]{}, new byte[]{}) + picId + StringCipher.decrypt(new byte[]{}, new byte[]{}) + i;
                picPath = picPath + StringCipher.decrypt(new byte[]{}, new byte[]{}) + suffix;
                file = new File(picPath);
                if(!file.exists()){
                    return picPath;
                }
            }
        }
        return null;
    }

    /**
     * 创建文件及其父目录
     * @param fPath File
     * @return boolean
     */
    public static boolean createFileAndParents(File fPath){
        // Returns false if the parent directories cannot be made; otherwise it creates the file if
        // needed, so an existing file gives true.
        boolean result = ensureParentDirs(fPath);
        if(result && !fPath.exists()){
            try{
                result = fPath.createNewFile();
            }catch(IOException e){
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 过滤器接口
     */
    public static interface FileMatcher {
        /**
         * @param file
         * @return 如果返回true，则该文件会被选中
         */
        boolean accept(File file);
    }

    /**
     * 计算一个目录下所有文件的大小.
     * @param path	String
     * @return long
     * @Exception 当输入不是目录时返回值为0.
     */
    public static long getDirectorySize(String path) {
        // Recursive sum of the lengths of the regular files; directory entries themselves add
        // nothing. Null, a missing path or a non-directory gives 0, and a subdirectory that cannot
        // be listed adds 0.
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isDirectory()) {
            return 0;
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isDirectory()) {
                    size = size + getDirectorySize(f.getAbsolutePath());
                } else {
                    size = size + f.length();
                }
            }
        }
        return size;
    }

    /**
     * 获取目录文件个数
     * @param path	String
     * @return int
     */
    public static int getFileCount(String path) {
        // Counts only direct children, files and subdirectories alike, with no recursion.
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isDirectory()) {
            return 0;
        }
        int count = 0;
        File[] files = file.listFiles();
        if (files != null) {
            count = files.length;
        }
        return count;
    }

    /**
     * 递归收集目录下所有文件的绝对路径
     * @param dirPath	目录
     * @param fileSet	结果集合，不能为空
     */
    public static void collectFiles(String dirPath, Set<String> fileSet){
        // Adds the absolute path of every regular file under dirPath, at any depth. A null set
        // throws; a missing path or a non-directory adds nothing, and the Set merges duplicates.
        if(fileSet == null){
            throw new RuntimeException("");
        }
        File dir = new File(dirPath);
        if(dir.isDirectory()){
            File[] files = dir.listFiles();
            if(files != null){
                for(File child : files){
                    if(child.isDirectory()){
                        collectFiles(child.getAbsolutePath(), fileSet);
                    }else if(child.isFile()){
                        fileSet.add(child.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * 刷新
     */
    public static void flushQuietly(Flushable flushable) {
        // Null is ignored, and an IOException from flush is printed rather than thrown.
        if (flushable != null) {
            try {
                flushable.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制文件，目标已存在时自动重命名
     * @param apkPath	原始文件路径
     * @param tmpPath	目标文件路径
     * @return 目标文件，复制出错时返回null
     */
    public static File copyFileAutoRename(String apkPath, String tmpPath){
        // Copies apkPath to tmpPath. If tmpPath is taken, a numbered name is tried instead.
        // Returns the file actually written, or null for an empty argument, a missing source or
        // any exception.
        boolean result = false;
        if(!TextUtils.isEmpty(apkPath) && !TextUtils.isEmpty(tmpPath)){

            File originFile = new File(apkPath);
            File tmpFile = new File(tmpPath);
            InputStream in = null;
            FileOutputStream out = null;

            try{
                if(tmpFile.exists()){
                    String dstPath = tmpPath;
                    String dstBase = "";
                    String dstExt = "";
                    // The split happens at the last decrypted delimiter; at index 0 or when
                    // absent, the whole path stays as the base and the extension part is empty.
                    int pos = tmpPath.lastIndexOf(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    if(pos > 0){
                        dstBase = tmpPath.substring(0, pos);
                        dstExt = tmpPath.substring(pos, tmpPath.length());
                        dstPath = dstBase;
                    }

                    int renameFlag = 0;
                    // The number starts at 1 and grows until a free name is found, so the first
                    // collision yields the base joined with 1 between the decrypted separators.
                    do {
                        renameFlag++;
                        tmpFile = new File(dstPath + StringCipher.decrypt(new byte[]{}, new byte[]{}) + renameFlag + StringCipher.decrypt(new byte[]{}, new byte[]{}) + dstExt);
                    } while(tmpFile.exists());

                    if(!tmpFile.getParentFile().exists()){
                        tmpFile.getParentFile().mkdirs();
                    }

                }

                // The destination's parent directories are created here in both cases, renamed or
                // not.
                synchronized (tmpFile) {
                    if(!tmpFile.getParentFile().exists()){
                        tmpFile.getParentFile().mkdirs();
                    }

                }

                // A missing source leaves result false, and the method returns null, though parent
                // directories may already have been created.
                if(originFile.exists()){
                    in = new FileInputStream(apkPath);
                    out = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();

                    // The copy takes the source's modification time.
                    tmpFile.setLastModified(originFile.lastModified());
                    result = true;
                }

            }catch(Exception e){
                e.printStackTrace();
            }finally{
                try {
                    if(in != null){
                        in.close();
                    }
                    if(out != null){
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Null also covers an exception thrown partway through the copy, even though the
            // partly written file may remain.
            return result? tmpFile : null;
        }
        return null;
    }

    /**
     * 创建文件夹
     * @return
     */
    public static boolean ensureParentDirs(File oFile){
        // True when the file already exists or its parent directory exists or can be created.
        // Existence of the file is checked first, so its parent is not examined then.
        boolean bResult = true;
        if(!oFile.exists()){
            File fileParentPath = oFile.getParentFile();
            if(!fileParentPath.exists()){
                bResult = fileParentPath.mkdirs();
            }
        }
        return bResult;
    }

    /**
     * A null file gives false and an existing one true; otherwise parent directories and the file
     * are created through createNewFileSafe.
     */
    public static boolean ensureFileExists(File file){
        if(file == null)
            return false;

        if(file.exists())
            return true;

        return createNewFileSafe(file);
    }

    /**
     * False for a null file or a path with no parent component. An existing parent gives true, and
     * a missing one is created through makeDirs.
     */
    public static boolean ensureParentDir(File file){
        if(file == null)
            return false;

        File parentFile = file.getParentFile();
        if(parentFile == null)
            return false;

        if(parentFile.exists())
            return true;

        return makeDirs(parentFile.getPath());
    }

    /**
     * Creates missing parents, then the file. Any exception from createNewFile is printed and
     * becomes false.
     */
    public static boolean createNewFileSafe(File file){
        if(file == null)
            return false;

        if(file.exists())
            return true;

        if(ensureParentDir(file)){
            try {
                return file.createNewFile();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 获取sdcard具体路径
     * @return sdcard路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取data分区可用空间
     * @return 可用空间大小 单位 : byte
     */
    public static long getDataAvailableSize() {
        // Free bytes on the partition holding Environment.getDataDirectory().
        return getAvailableBytes(Environment.getDataDirectory());
    }

    /**
     * 获取外部存储卡可用空间
     * @return 可用空间大小，单位: byte
     */
    public static long getExternalAvailableSize() {
        long availableSpace = 0;
        // 0 unless isExternalStorageMounted reports the decrypted state.
        if (isExternalStorageMounted()) {
            availableSpace = getAvailableBytes(new File(FileUtils.getExternalStoragePath()));
        }
        return availableSpace;
    }

    /**
     * 获取应用数据目录可用空间
     * @return 可用空间大小，单位: byte
     */
    public static long getAppDataAvailableSize() {
        // Measured at the directory path returned by AppContext.filesDirPath(), or at its nearest
        // existing ancestor.
        return getAvailableBytes(new File(AppContext.filesDirPath()));
    }

    /**
     * Null gives 0. The path is first replaced by its nearest existing directory ancestor, and an
     * IllegalArgumentException from StatFs also yields 0.
     */
    public static long getAvailableBytes(File root) {
        if (root == null) {
            return 0;
        }
        root = findExistingDirectory(root);

        if (root.exists()) {
            try {
                StatFs stat = new StatFs(root.getPath());
                // Keeps 4 blocks back from the reported free count. For example, 100 free blocks
                // of 4096 bytes give 96 * 4096 = 393,216 bytes.
                long availableBlocks = (long) stat.getAvailableBlocks() - 4;
                return stat.getBlockSize() * availableBlocks;
            } catch (IllegalArgumentException e) {
            }
        }
        return 0;
    }

    /**
     * Walks up the parent chain and returns the first existing directory, for example "/data" for
     * "/data/x/y.txt" when "/data/x" is missing. It returns null when no ancestor exists.
     */
    public static File findExistingDirectory(File dir) {
        if(dir == null)
            return null;
        do {
            if (dir.isDirectory() && dir.exists()) {
                return dir;
            }
            dir = dir.getParentFile();
        } while (dir != null);

        return dir;
    }

    /**
     * 复制文件夹 --- 如果复制文件时，文件夹路径不存在会自动创建路径，如果复制的是文件夹，会先在目标路径下创建文件夹，然后循环复制
     * @param sourceDir File
     * @param targetDir File
     */
    public static void copyDirectory(File sourceDir, File targetDir) {
        // Copies the tree recursively. Creates target directories as needed, skips files that
        // already exist at the target or cannot be read, and throws RuntimeException when space
        // runs short or a file copy fails.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File[] files = sourceDir.listFiles();

        if (files != null && files.length > 0) {
            for (File sourceChild : files) {
                if(sourceChild.isDirectory()){
                    try {
                        // Before entering a subdirectory, at least 1024 free bytes must remain on
                        // the target; when StatFs rejects the path, the error is printed and the
                        // check is skipped.
                        StatFs statFs = new StatFs(targetDir.getPath());
                        long availableBlocks = statFs.getAvailableBlocks();
                        long blockSize = statFs.getBlockSize();
                        long FREE_SD_SPACE_NEEDED_TO_CACHE = 1024;
                        long needSize = FREE_SD_SPACE_NEEDED_TO_CACHE;
                        long availableSize =  availableBlocks * blockSize;
                        if (needSize >= availableSize) {
                            //空间不足
                            throw new RuntimeException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    File newDir = new File(targetDir, sourceChild.getName());
                    copyDirectory(sourceChild, newDir);
                }else{
                    try {
                        StatFs statFs = new StatFs(targetDir.getPath());
                        long availableBlocks = statFs.getAvailableBlocks();
                        long blockSize = statFs.getBlockSize();
                        long FREE_SD_SPACE_NEEDED_TO_CACHE = 1024;
                        // Each file needs its length plus 1024 bytes; a 5000-byte file needs 6024,
                        // and exactly 6024 available still throws because the test is >=.
                        long needSize = FREE_SD_SPACE_NEEDED_TO_CACHE + sourceChild.length();
                        long availableSize =  availableBlocks * blockSize;
                        if (needSize >= availableSize) {
                            //空间不足
                            throw new RuntimeException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    File newFile = new File(targetDir, sourceChild.getName());
                    // Existing targets are left untouched, so copying again into the same tree
                    // only fills in missing files.
                    if (!newFile.exists() && sourceChild.canRead()) {
                        if(!FileUtils.copyFile(sourceChild, newFile)){
                            throw new RuntimeException(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }
        }
    }

    /**
     * 复制文件，目标文件已存在时不复制并返回false
     * @param sourceFile File
     * @param targetFile File
     * @return boolean
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // Only copies into a path that does not exist yet. It creates the parent directories of
        // targetFile's canonical path, then copies in BUFFER_SIZE chunks.
        String sPath = "";
        try {
            sPath = targetFile.getCanonicalPath();
        } catch (IOException e) {
            sPath = "";
            e.printStackTrace();
        }

        File dstPathFile = targetFile;
        boolean bResult = false;
        // bResult stays false when the target exists or its canonical path could not be resolved,
        // which makes the method return before any copy happens.
        if(!dstPathFile.exists() && (sPath.lastIndexOf(File.separator) >= 0)){
            bResult = FileUtils.makeDirs(sPath.substring(0, sPath.lastIndexOf(File.separator)));
        }
        if(!bResult){
            return bResult;
        }

        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;

        try {

            //新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile), BUFFER_SIZE);

            //新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE);

            //缓冲数组
            byte[] b = new byte[BUFFER_SIZE];
            int len;
            while ((len =inBuff.read(b, 0, BUFFER_SIZE)) != -1) {
                outBuff.write(b, 0, len);
            }
            //刷新此缓冲的输出流
            outBuff.flush();

            // Success is decided by comparing the two file lengths after the flush, not by a count
            // of bytes copied.
            bResult = sourceFile.length() == targetFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {

                //关闭流
                if(outBuff != null){
                    outBuff.close();
                }
                if(inBuff != null){
                    inBuff.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bResult;
    }

    /**
     * Matches the Uri authority against a decrypted constant; the same pattern is used by
     * isMediaDocument, isDownloadsDocument and isExternalStorageDocument.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return StringCipher.decrypt(new byte[]{}, new byte[]{})
                .equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringCipher.decrypt(new byte[]{}, new byte[]{})
                .equals(uri.getAuthority());
    }

    /**
     * 从Uri获取文件路径
     * @param activity
     * @param uri
     * @return
     */
    public static String getPathFromUri(Activity activity, Uri uri){
        // Null for a null activity or uri, and also when no branch below matches. Document Uris
        // are checked first, then two scheme values from decrypted constants.
        if(activity == null || uri == null){
            return null;
        }
        String filePath = null;

        // Document Uris are only recognized on API 19 and later; older versions fall through to
        // the scheme checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decrypted delimiter. If the first part matches a
                // decrypted type name, the path is built under the external storage directory from
                // the second part.
                String[] split = docId.split(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                String type = split[0];
                if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + StringCipher.decrypt(new byte[]{}, new byte[]{}) + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The document id must parse as a long to be appended to a decrypted base Uri; a
                // non-numeric id is caught and leaves filePath null.
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringCipher.decrypt(new byte[]{}, new byte[]{})), Long.valueOf(id));

                    filePath = getDataColumn(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // The first part of the id chooses the Images, Video or Audio external content Uri
                // by comparison with decrypted names; if none matches, contentUri stays null.
                Uri contentUri = null;
                if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The selection text is decrypted, and the second part of the document id is its
                // only argument.
                final String selection = StringCipher.decrypt(new byte[]{}, new byte[]{});
                final String[] selectionArgs = new String[]{
                        split[1],
                };

                filePath = getDataColumn(activity, contentUri, selection, selectionArgs);
            }
        }
        else if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme()))
        {
            // For a Uri with the first decrypted scheme, a Photos-authority Uri yields its last
            // path segment; any other is looked up through getDataColumn.
            if (isGooglePhotosUri(uri))
            {
                filePath = uri.getLastPathSegment();
            }
            else
            {
                filePath = getDataColumn(activity, uri, null, null);
            }
        }
        else if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme()))
        {
            // For the second decrypted scheme, the Uri's own path is used as the file path.
            filePath = uri.getPath();
        }
        return filePath;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    /**
     * Queries the Uri and reads one string column, named by a decrypted constant, from the first
     * row only. No row, a missing column or any exception gives null, and the cursor is always
     * closed.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringCipher.decrypt(new byte[]{}, new byte[]{});
        final String[] projection = {};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch(Exception e){

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 从assets复制文件
     * @param context
     * @param assetFileName
     * @param destFile
     * @return
     */
    public static boolean copyAssetFile(Context context, String assetFileName, File destFile) {
        // Copies the asset to a temporary sibling file whose name is destFile plus a decrypted
        // suffix, then renames it into place, so destFile only appears after the copy has
        // finished. Returns false if the parent directory cannot be created.
        File parentDir = destFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        if (!parentDir.exists()) {
            return false;
        }
        File tempDestFile = new File(destFile + StringCipher.decrypt(new byte[]{}, new byte[]{}));
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(assetFileName));
            outputStream = new BufferedOutputStream(new FileOutputStream(tempDestFile));
            byte[] buffer = new byte[1024 * 8];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            // The buffered output must be flushed before the rename, or its last bytes would still
            // be in memory when the file moves.
            outputStream.flush();
            // When the rename fails, both the temporary file and destFile are deleted before
            // returning false.
            if (tempDestFile.renameTo(destFile)) {
                return true;
            }
            // 临时文件应该被删除
            tempDestFile.delete();
            // 删除目标文件
            destFile.delete();
            // renameTo 失败
            return false;
        } catch (IOException e) {
            // An IOException, such as a missing asset, gives false; the streams are closed in the
            // finally block.
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 关闭，出错时打印异常
     */
    public static void closeSafely(Closeable closeable) {
        // Like closeQuietly, except that an IOException from close is printed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores null and swallows any IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
