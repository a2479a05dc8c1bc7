/*
 * Concatenates several MP4 files, in list order, into one output file using mp4parser. The public
 * merge methods validate inputs and all funnel into appendTracks. It joins every audio track into
 * one appended track and every video track into another, writes through a FileContainerWriter that
 * reports progress to the listener, and can delete the sources afterwards. cancel sets a flag and
 * cancels the writer held in currentTask; both sides synchronize on this. mergeIntoBase merges a
 * file onto baseSource in place and restores the original on failure.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

public class Mp4Merger2 implements Merger{
    /**
     * Handed to a fresh ExportProgress on each appendTracks call; release sets it to null.
     */
    public ProgressListener listener = null;
    public String baseSource = null;
    /**
     * Set by cancel, and no method here resets it. Once set, each later appendTracks call throws
     * CanceledException before writing.
     */
    public boolean canceled = false;
    /**
     * The writer of the merge in progress, set under the object lock so cancel can reach it. It is
     * not cleared after the write.
     */
    public CancelableTask currentTask = null;

    /**
     * sourceFilesを指定順にmergeする。
     * @param sourceFiles 入力ファイルリスト
     * @param outputFile 出力先ファイル
     * @param deleteSourcesFlag true: sourceFilesを削除する。false:sourceFileを削除しない
     * @throws IOException
     * @throws FileWriteException
     * @throws IllegalArgumentException
     * @throws CanceledException
     */
    @Override
    public void mergeFiles(List<String> sourceFiles, String outputFile, boolean deleteSourcesFlag) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        // Fewer than two sources is rejected, so a merge always joins at least two files.
        if( sourceFiles == null || sourceFiles.size() <= 1){
            throw new IllegalArgumentException("sourceFiles is empty or one.");
        }
        if( (outputFile == null) || ("".equals(outputFile))){
            throw new IllegalArgumentException("outputFile is empty.");
        }
        // Missing parent directories are created before the write-permission check, so the check
        // applies to the directory just made.
        File outputDir = new File(outputFile).getParentFile();
        if( !outputDir.exists() ){
            outputDir.mkdirs();
        }
        if( !outputDir.canWrite() ){
            throw new IllegalArgumentException(String.format("has not write permission.(%s)", outputDir.getAbsoluteFile()));
        }

        // Every source is checked before any is opened. A missing file fails the whole call with
        // no output written.
        for(String sourceFile : sourceFiles ){
            if( !new File(sourceFile).exists() ){
                Logger2.errorf("not found sourceFile(%s)", sourceFile);
                throw new IllegalArgumentException(String.format("not found sourceFile(%s)", sourceFile));
            }
        }

        appendTracks(sourceFiles, outputFile, deleteSourcesFlag);
    }

    /**
     * 指定したファイルをマージする。
     *
     * @param sourceFileA マージ元ファイル
     * @param sourceFileB マージ元ファイル
     * @param outputFile  出力先ファイル
     * @param deleteSourcesFlag  true: sourceFile*を削除する。false:sourceFile*を削除しない。
     * @throws IOException マージファイルが存在しない場合
     * @throws IllegalArgumentException パラメータエラー
     */
    public void mergePair(String sourceFileA, String sourceFileB, String outputFile, boolean deleteSourcesFlag) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        mergeFiles(Arrays.asList(sourceFileA, sourceFileB), outputFile, deleteSourcesFlag);
    }

    /**
     * 進捗イベント用コールバック
     * @param listener コールバック
     */
    @Override
    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setBaseSource(String baseSource) {
        this.baseSource = baseSource;
    }

    /**
     * 処理キャンセル通知
     */
    @Override
    public void cancel() {
        // The flag is set before taking the lock. If appendTracks has not yet registered its
        // writer, it sees the flag right after registering; if it has, the writer is cancelled
        // here.
        this.canceled = true;
        synchronized (this){
            if( this.currentTask != null){
                this.currentTask.cancel();
            }
        }
    }

    /**
     * 指定リストのファイルを削除する
     * @param sourceFiles 削除ファイルリスト
     */
    public void deleteFiles(List<String> sourceFiles){
        for(String sourceFile : sourceFiles ){
            // Delete results are not checked, so an undeletable file is left without error.
            new File(sourceFile).delete();
        }
    }

    /**
     * sourceFileを指定順にmergeする。ソースファイルは削除しない。
     * @param sourceFiles 入力ファイルリスト
     * @param outputFile 出力先ファイル
     * @throws IOException
     * @throws FileWriteException
     * @throws IllegalArgumentException
     * @throws CanceledException
     */
    public void mergeKeepSources(List<String> sourceFiles, String outputFile) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        mergeFiles(sourceFiles, outputFile, false);
    }

    /**
     * 2つのファイルをマージし、baseSourceファイルにマージ結果を保存する
     * @param mergeWith マージ元ファイル
     * @throws IOException マージファイルが存在しない場合
     * @throws IllegalArgumentException パラメータエラー
     */
    public void mergeIntoBase(String mergeWith) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        if( ( this.baseSource == null) || this.baseSource.equals("")){
            throw new IllegalArgumentException("invalid baseSource.");
        }
        File baseSourceFile = new File(this.baseSource);
        if( !baseSourceFile.exists() || !baseSourceFile.canRead() ){
            throw new IllegalArgumentException("invalid baseSource file state.");
        }
        // BaseSourceを削除対象に変える
        File baseSourceFileDir = new File(this.baseSource).getParentFile();
        // The base is renamed to a hidden file in its own directory, named from the millisecond
        // clock modulo 100000. A clock value ending in 12345 gives .merge_12345.mp4.
        File baseSourceDeleteTarget = new File(baseSourceFileDir + File.separator + String.format(".merge_%d.mp4", System.currentTimeMillis() % 100000) );
        // renameTo returns false instead of throwing, so failure becomes an IOException before
        // anything else changes.
        if( ! baseSourceFile.renameTo(baseSourceDeleteTarget)){
            throw new IOException("rename fail!");
        }
        boolean merged = false;
        try {
            // The renamed base comes first, and the output goes to the original base path.
            // deleteSourcesFlag true removes both the renamed base and mergeWith after a
            // successful write.
            mergePair(baseSourceDeleteTarget.getAbsolutePath(), mergeWith, baseSource, true);
            merged = true;
        } finally {
            // merged stays false whenever mergePair throws, cancel included. Only failed merges
            // are undone, and the exception still propagates.
            if( !merged ){
                // Anything at the base path now is partial output; the renamed base is moved back.
                baseSourceFile.delete();
                baseSourceDeleteTarget.renameTo(baseSourceFile);
            }
        }
    }

    /**
     * マージ本体
     * @param sourceFiles マージファイルリスト
     * @param outputFile 出力先ファイル
     * @param deleteSourcesFlag trueの場合、sourceFiles削除する。
     * @throws IOException
     * @throws FileWriteException
     * @throws IllegalArgumentException
     * @throws CanceledException
     */
    public void appendTracks(List<String> sourceFiles, String outputFile, boolean deleteSourcesFlag) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        // Its total size is set only after the output container is built.
        ExportProgress progress = new ExportProgress();
        progress.setListener(this.listener);
        progress.init();

        Movie[] inMovies = new Movie[sourceFiles.size()];
        int i=0;
        for(String sourceFile : sourceFiles ){
            Logger2.info("sourceFile : " + sourceFile);
            // Each source is parsed into a Movie. The array keeps list order, and so does each
            // appended track.
            inMovies[i] = MovieCreator.build(sourceFile);
            i++;
        }
        Logger2.info("outputFile : " + outputFile);

        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();

        for (Movie m : inMovies) {
            for (Track t : m.getTracks()) {
                // Tracks are grouped by handler type. Tracks with any other handler are left out
                // of the output.
                if (t.getHandler().equals("soun")) {
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) {
                    videoTracks.add(t);
                }
            }
        }

        Movie result = new Movie();

        // All audio tracks from all files become one appended track in file order, and likewise
        // for video. A track type found in no source is omitted.
        if (audioTracks.size() > 0) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (videoTracks.size() > 0) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }

        // The whole container is built first so its box sizes can be summed into the byte total
        // used for progress.
        Container out = new DefaultMp4Builder().build(result);
        long totalSize = 0;
        for( Box b : out.getBoxes()){
            totalSize+=b.getSize();
        }
        progress.setTotalSize(totalSize);

        FileContainerWriter writer = new FileContainerWriter(new File(outputFile));
        // Registration under the object lock pairs with cancel. The flag check just after it
        // catches a cancel that came before registration.
        synchronized (this){
            this.currentTask = writer;
        }
        if( this.canceled ){
            throw new CanceledException("canceled");
        }
        writer.setProgress(progress);
        try {
            out.writeContainer(writer.getChannel());
        }catch (IOException ioe){
            if( this.canceled ){
                throw new CanceledException("canceled");
            }
            throw ioe;
        }
        writer.finish();

        // delete target file
        if( deleteSourcesFlag ){
            // Reached only after finish returns, so a failed or cancelled merge leaves the sources
            // in place.
            deleteFiles(sourceFiles);
        }
    }

    /**
     * sourceFileA, sourceFileBをmergeする。ソースファイルは削除しない。
     * @param sourceFileA
     * @param sourceFileB
     * @param outputFile
     * @throws IOException
     * @throws FileWriteException
     * @throws IllegalArgumentException
     * @throws CanceledException
     */
    public void mergePairKeepSources(String sourceFileA, String sourceFileB, String outputFile) throws IOException, FileWriteException, IllegalArgumentException, CanceledException {
        mergePair(sourceFileA, sourceFileB, outputFile, false);
    }

    /**
     * マージ先ファイルを取得する。
     * @return マージ先ファイルパス
     */
    public String getBaseSource() {
        return baseSource;
    }

    @Override
    public void release() {
        // Only the listener is dropped; the canceled flag and currentTask keep their values.
        this.listener = null;
    }
}
