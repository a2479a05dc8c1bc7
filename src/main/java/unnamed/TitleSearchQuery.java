/*
 * Builds a MediaStore query for image IDs whose title contains any of the record's file names,
 * sorted by title in ascending order.
 */
package unnamed;

import android.provider.MediaStore;

/*
 * 메타 데이터 조회 쿼리
 */
public class TitleSearchQuery implements ContentQuery {
	
	private RecordData data = null;
	
	public TitleSearchQuery(RecordData data) {
		this.data = data;
	}
	
	@Override
	public String[] getProjection() {
		return new String[] { MediaStore.Images.Media._ID };
	}

	@Override
	public String[] getSelectionArgs() {
		// 파일명.png -> %파일명.png%
		String[] args = null;
		// With no file names, both the arguments and the selection are empty. Otherwise each name
		// is wrapped in % wildcards to match one LIKE clause.
		if (data.fileNames.length > 0) {
			args = new String[data.fileNames.length];
			
			for (int i = 0; i < data.fileNames.length; i++) {
				args[i] = "%"+data.fileNames[i]+"%";
			}
		}
		return args;
	}

	@Override
	public String getSelection() {
		StringBuilder builder = new StringBuilder();
		// title LIKE ? OR title LIKE ?
		if (data.fileNames.length > 0) {
			for (int i = 0; i < data.fileNames.length; i++) {
				builder.append(MediaStore.Files.FileColumns.TITLE);
				// Only the last clause has no trailing OR, so two names give "title LIKE ? OR
				// title LIKE ?".
				if (i == data.fileNames.length - 1) {
					builder.append(" LIKE ?");
				} else {
					builder.append(" LIKE ? OR ");
				}
			}
		}
		return builder.toString();
	}

	/*
	 * 제목 오름차순 정렬
	 */
	@Override
	public String getSortOrder() {
		return MediaStore.Files.FileColumns.TITLE + " asc";
	}

}
