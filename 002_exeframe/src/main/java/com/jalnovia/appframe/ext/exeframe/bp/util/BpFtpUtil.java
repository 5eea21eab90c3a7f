/*
 * Wraps one commons-net FTPClient session for file transfer: the constructor connects, logs in and
 * enters the configured remote directory, then the methods list, fetch, store, rename, delete and
 * move files relative to that working directory. Remote names go through wrapper before they reach
 * the client. Each overload that takes a mode sets the transfer type on the shared client and then
 * calls its mode-less twin, so that type stays in force for later calls. readRemote and
 * getOutputStream leave a transfer open that the caller finishes with completePendingCommand, and
 * close ends the session.
 */
package com.jalnovia.appframe.ext.exeframe.bp.util;

import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpFtpValue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * @description FTP工具类
 */

public class BpFtpUtil
{

    /**
     * 二进制
     */
    public static final int BIN = 0;

    /**
     * ＡＳＣ码
     */
    public static final int ASC = 1;

    /**
     * One connection per instance, created and logged in by the constructor and shared by every
     * method; methods rely on its current working directory, so changeWorkingDirectory changes
     * where list, download, rename and the move methods act.
     */
    private FTPClient client = null;

    /**
     * No shown code assigns this, so it stays null and new File(null, name) in the file-name
     * overloads resolves the name on its own.
     */
    private String localPath = null;

    /**
     * Target directory for moveFileToRemoteHisDir; set only after connect, login and the directory
     * change all succeed.
     */
    private String remotePathHis = null;

    /**
     * Target directory for moveFileToRemoteErrDir; filled at the same point as remotePathHis.
     */
    private String remotePathErr = null;

    private String ftpPathCode = null;

    /**
     * Connects, logs in and changes to the bean's remote path in that order. Any failure,
     * including a refused login or a missing directory, disconnects through close and rethrows the
     * original exception, so a failed construction leaves no open socket; close's own errors are
     * swallowed so they cannot hide the first one.
     */
    public BpFtpUtil(IBOBpFtpValue objBOBpFtpBean) throws Exception
    {
        ftpPathCode = ftpPathCode;
        client = new FTPClient();
        try
        {
            client.connect(objBOBpFtpBean.getHostIp(), objBOBpFtpBean.getPort());
            if (!client.login(objBOBpFtpBean.getUsername(), objBOBpFtpBean.getPassword()))
            {
                throw new Exception("FTP login failed: " + objBOBpFtpBean.getUsername());
            }
            // The path is wrapped like any other remote name, so non-ASCII directory names are
            // sent as raw bytes.
            if (!client.changeWorkingDirectory(wrapper(objBOBpFtpBean.getRemotePath())))
            {
                throw new Exception("Cannot change to remote directory: " + objBOBpFtpBean.getRemotePath());
            }
        }
        catch (Exception e)
        {
            try
            {
                close();
            }
            catch (Exception ignore)
            {
            }
            throw e;
        }
        this.remotePathHis = objBOBpFtpBean.getRemotePathHis();
        this.remotePathErr = objBOBpFtpBean.getRemotePathErr();

    }

    /**
     * Encodes the name with the platform default charset, then reads those bytes back as
     * ISO-8859-1, one char per byte; for example a character that takes three bytes in UTF-8
     * becomes three chars. Under the client's default ISO-8859-1 control encoding those chars go
     * out as the original bytes, so a call to setEncoding with another charset changes what is
     * sent. A null name throws NullPointerException.
     */
    private String wrapper(String str) throws Exception
    {
        return new String(str.getBytes(), "ISO-8859-1");
    }

    /**
     * 设置服务器编码类型
     * 
     * @param encoding 编码类型
     */
    public void setEncoding(String encoding)
    {
        client.setControlEncoding(encoding);
    }

    /**
     * 设置传输模式为二进制
     * 
     * @throws Exception 传输错误
     */
    public void bin() throws Exception
    {
        client.setFileType(FTPClient.BINARY_FILE_TYPE);
    }

    /**
     * 设置传输模式为ASC码
     * 
     * @throws Exception 传输错误
     */
    public void asc() throws Exception
    {
        client.setFileType(FTPClient.ASCII_FILE_TYPE);
    }

    /**
     * 列出当前目录下所有的下载文件
     * 
     * @return 当前目录下所有的下载文件
     * @throws Exception 传输错误
     */
    public String[] list() throws Exception
    {
        // Keeps only plain files, so directories are left out; an empty directory gives an empty
        // array, not null.
        List list = new ArrayList();
        FTPFile[] ftpFiles = client.listFiles();
        for (int i = 0; i < ftpFiles.length; i++)
        {
            if (ftpFiles[i].isFile())
            {
                list.add(ftpFiles[i].getName());
            }
        }

        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 返回某个文件对象
     * 
     * @param fileName 文件名称
     * @return 返回某个文件对象,如果未找到该文件报错
     * @throws Exception 传输错误
     */
    public FTPFile getFtpFile(String fileName) throws Exception
    {
        FTPFile rtn = null;
        FTPFile[] ftpFiles = client.listFiles();
        for (int i = 0; i < ftpFiles.length; i++)
        {
            // Exact, case-sensitive name match in the current directory; the first hit wins.
            if (ftpFiles[i].isFile() && (ftpFiles[i].getName().equals(fileName)))
            {
                rtn = ftpFiles[i];
                break;
            }
        }

        // A missing file is an error here, never a null return.
        if (rtn == null)
        {
            throw new Exception("\u65e0\u6cd5\u5728\u76ee\u5f55:" + client.printWorkingDirectory()
                    + "\u4e0b\u627e\u5230\u6587\u4ef6:" + fileName);
        }
        return rtn;
    }

    /**
     * 列出当前目录下所有的目录
     * 
     * @return 当前目录下所有的目录
     * @throws Exception 传输错误
     */
    public String[] listDir() throws Exception
    {
        List list = new ArrayList();
        FTPFile[] ftpFiles = client.listFiles();
        for (int i = 0; i < ftpFiles.length; i++)
        {
            if (ftpFiles[i].isDirectory())
            {
                list.add(ftpFiles[i].getName());
            }
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * 获得当前工作目录
     * 
     * @return 当前工作目录
     * @throws Exception 传输错误
     */
    public String getCurrentWorkingDirectory() throws Exception
    {
        return client.printWorkingDirectory();
    }

    /**
     * 改变当前工作目录
     * 
     * @param dir 工作目录名称
     * @throws Exception 传输错误
     */
    public void changeWorkingDirectory(String dir) throws Exception
    {
        // The boolean result is not checked, so a failed change leaves the old directory in place
        // without an exception.
        client.changeWorkingDirectory(wrapper(dir));
    }

    /**
     * 上传
     * 
     * @param remoteFileName 远程文件名称
     * @param input 本地数据输入流
     * @param mode 方式
     * @throws Exception 传输错误
     */
    public void upload(String remoteFileName, InputStream input, int mode) throws Exception
    {
        // An unknown mode throws before anything is sent, and the chosen type persists on the
        // client after this call.
        if (mode == BpFtpUtil.BIN)
        {
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
        else if (mode == BpFtpUtil.ASC)
        {
            client.setFileType(FTPClient.ASCII_FILE_TYPE);
        }
        else
        {
            throw new Exception("\u65e0\u6cd5\u8bc6\u522b\u7684\u6a21\u5f0f:" + mode);
        }
        upload(remoteFileName, input);
    }

    /**
     * 上传
     * 
     * @param remoteFileName 远程文件名称
     * @param input 本地数据输入流
     * @throws Exception 传输错误
     */
    public void upload(String remoteFileName, InputStream input) throws Exception
    {
        // The caller keeps ownership of input; nothing here closes it.
        client.storeFile(wrapper(remoteFileName), input);
    }

    /**
     * 上传
     * 
     * @param remoteFileName 远程文件名称
     * @param localFileName 本地文件名称
     * @throws Exception 传输错误
     */
    public void upload(String remoteFileName, String localFileName) throws Exception
    {
        InputStream is = null;
        try
        {
            is = new BufferedInputStream(new FileInputStream(new File(localPath, localFileName)));
            client.storeFile(wrapper(remoteFileName), is);
        }
        finally
        {
            if (is != null)
            {
                is.close();
            }
        }
    }

    /**
     * 上传
     * 
     * @param remoteFileName 远程文件名称
     * @param localFileName 本地文件名称
     * @param mode 方式
     * @throws Exception 传输错误
     */
    public void upload(String remoteFileName, String localFileName, int mode) throws Exception
    {
        if (mode == BpFtpUtil.BIN)
        {
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
        else if (mode == BpFtpUtil.ASC)
        {
            client.setFileType(FTPClient.ASCII_FILE_TYPE);
        }
        else
        {
            throw new Exception("\u65e0\u6cd5\u8bc6\u522b\u7684\u6a21\u5f0f:" + mode);
        }
        upload(remoteFileName, localFileName);
    }

    /**
     * 下载
     * 
     * @param remoteFileName 远程文件名称
     * @param output 本地数据输出流
     * @param mode 方式
     * @throws Exception 传输错误
     */
    public void download(String remoteFileName, OutputStream output, int mode) throws Exception
    {
        if (mode == BpFtpUtil.BIN)
        {
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
        else if (mode == BpFtpUtil.ASC)
        {
            client.setFileType(FTPClient.ASCII_FILE_TYPE);
        }
        else
        {
            throw new Exception("\u65e0\u6cd5\u8bc6\u522b\u7684\u6a21\u5f0f:" + mode);
        }
        download(remoteFileName, output);
    }

    /**
     * 下载
     * 
     * @param remoteFileName 远程文件名称
     * @param output 本地数据输出流
     * @throws Exception 传输错误
     */
    public void download(String remoteFileName, OutputStream output) throws Exception
    {
        // A false result from retrieveFile, for example for a missing remote file, becomes an
        // exception naming the file.
        boolean rtn = client.retrieveFile(wrapper(remoteFileName), output);
        if (!rtn)
        {
            throw new Exception("\u83b7\u5f97\u8fdc\u7a0b\u6587\u4ef6\u51fa\u9519:" + remoteFileName);
        }
    }

    /**
     * 下载
     * 
     * @param remoteFileName 远程文件名称
     * @param localFileName 本地文件名称
     * @param mode 方式
     * @throws Exception 传输错误
     */
    public void download(String remoteFileName, String localFileName, int mode) throws Exception
    {
        if (mode == BpFtpUtil.BIN)
        {
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
        else if (mode == BpFtpUtil.ASC)
        {
            client.setFileType(FTPClient.ASCII_FILE_TYPE);
        }
        else
        {
            throw new Exception("\u65e0\u6cd5\u8bc6\u522b\u7684\u6a21\u5f0f:" + mode);
        }
        download(remoteFileName, localFileName);
    }

    /** 下载 
     * @param remoteFileName 远程文件名称
     * @param localFileName 本地文件名称
     * @throws Exception 传输错误
     */
    public void download(String remoteFileName, String localFileName) throws Exception
    {
        OutputStream os = null;
        try
        {
            // The local file is created before the transfer starts, so a failed retrieve can still
            // leave an empty or partial file behind.
            os = new BufferedOutputStream(new FileOutputStream(new File(localPath, localFileName)));
            boolean rtn = client.retrieveFile(wrapper(remoteFileName), os);
            if (!rtn)
            {
                throw new Exception("\u83b7\u5f97\u8fdc\u7a0b\u6587\u4ef6\u51fa\u9519:" + remoteFileName);
            }
        }
        finally
        {
            if (os != null)
            {
                os.close();
            }
        }
    }

    /**
     * 获得远程文件输入流
     * 
     * @param remoteFileName 远程文件名称
     * @return 远程文件输入流
     * @throws Exception 传输错误
     */
    public InputStream readRemote(String remoteFileName) throws Exception
    {
        // The returned stream is an open data transfer; the caller reads and closes it and then
        // calls completePendingCommand before sending any other command on this client.
        return client.retrieveFileStream(wrapper(remoteFileName));
    }

    /**
     * 返回执行代码
     * 
     * @return 执行代码
     * @throws Exception 传输错误
     */
    public int getReplay() throws Exception
    {
        // Reads the server's next reply and returns its numeric code.
        return client.getReply();
    }

    /**
     * 获得远程文件输入流,可指定模式
     * 
     * @param remoteFileName 远程文件名称
     * @param mode 模式
     * @return 远程文件输入流
     * @throws Exception 传输错误
     */
    public InputStream readRemote(String remoteFileName, int mode) throws Exception
    {
        if (mode == BpFtpUtil.BIN)
        {
            client.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
        else if (mode == BpFtpUtil.ASC)
        {
            client.setFileType(FTPClient.ASCII_FILE_TYPE);
        }
        else
        {
            throw new Exception("\u65e0\u6cd5\u8bc6\u522b\u7684\u6a21\u5f0f:" + mode);
        }
        return readRemote(remoteFileName);
    }

    /**
     * 更改文件名称
     * 
     * @param oldRemoteFileName 源文件名称
     * @param newRemoteFileName 目标文件名称
     * @throws Exception 传输错误
     */
    public void rename(String oldRemoteFileName, String newRemoteFileName) throws Exception
    {
        // Both names are wrapped; a name containing a path, as the move methods build, moves the
        // file across directories.
        boolean rtn = client.rename(wrapper(oldRemoteFileName), wrapper(newRemoteFileName));
        if (!rtn)
        {
            throw new Exception("Rename remote file failed: " + oldRemoteFileName + " -> " + newRemoteFileName);
        }
    }

    /**
     * 删除文件
     * 
     * @param remoteFileName 远程文件名称
     * @throws Exception 传输错误
     */
    public void delete(String remoteFileName) throws Exception
    {
        boolean rtn = client.deleteFile(wrapper(remoteFileName));
        if (!rtn)
        {
            throw new Exception("\u5220\u9664\u8fdc\u7a0b\u6587\u4ef6\u51fa\u9519:" + remoteFileName);
        }
    }

    /**
     * 完成等待命令
     * 
     * @throws Exception 传输错误
     */
    public void completePendingCommand() throws Exception
    {
        client.completePendingCommand();
    }

    /**
     * 关闭连接
     * 
     * @throws Exception 传输错误
     */
    public void close() throws Exception
    {
        // Disconnects without a logout; once disconnected, a second call does nothing.
        if (client.isConnected())
        {
            client.disconnect();
        }
    }

    /**
     * 得到输出流
     * 
     * @param fileName 远程文件名称
     * @return 返回输出流
     * @throws Exception 传输错误
     */
    public OutputStream getOutputStream(String fileName) throws Exception
    {
        // Like readRemote, the stream must be closed and followed by completePendingCommand to
        // finish the upload.
        return client.storeFileStream(wrapper(fileName));
    }

    /**
     * 将指定文件从Ftp当前目录移到配置的Ftp历史目录中
     * 
     * @param fileName 远程文件名称
     * @throws Exception 传输错误
     */
    public void moveFileToRemoteHisDir(String fileName) throws Exception
    {
        // Existence is checked before the history path, so a missing file is reported even when no
        // history path is set.
        if (client.listFiles(wrapper(fileName)).length == 0)
        {
            throw new Exception("\u65e0\u6cd5\u627e\u5230\u6587\u4ef6:" + fileName);
        }
        else
        {
            if (StringUtils.isBlank(this.remotePathHis))
            {
                throw new Exception("\u8fdc\u7a0b\u5386\u53f2\u8def\u5f84\u4e3a\u7a7a");
            }
            // Target is history path + "/" + name, for example "/data/his" and "a.txt" give
            // "/data/his/a.txt"; rename wraps both names itself.
            StringBuffer newFileName = new StringBuffer();
            newFileName.append(this.remotePathHis);
            newFileName.append("/");
            newFileName.append(fileName);
            rename(fileName, newFileName.toString());
        }
    }

    /**
     * 将指定文件从Ftp当前目录移到配置的Ftp错误目录中
     * 
     * @param fileName 远程文件名称
     * @param errFileName 错误文件名称
     * @throws Exception 传输错误
     */
    public void moveFileToRemoteErrDir(String fileName, String errFileName) throws Exception
    {
        if (client.listFiles(wrapper(fileName)).length == 0)
        {
            throw new Exception("\u65e0\u6cd5\u627e\u5230\u6587\u4ef6:" + fileName);
        }
        else
        {
            if (StringUtils.isBlank(this.remotePathErr))
            {
                throw new Exception("\u8fdc\u7a0b\u9519\u8bef\u8def\u5f84\u4e3a\u7a7a");
            }
            // Unlike the history move, the target takes the separate errFileName, so "a.txt" with
            // errFileName "a.err" and "/data/err" ends up as "/data/err/a.err".
            StringBuffer newFileName = new StringBuffer();
            newFileName.append(this.remotePathErr);
            newFileName.append("/");
            newFileName.append(errFileName);
            rename(fileName, newFileName.toString());
        }
    }
}
