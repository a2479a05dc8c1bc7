/*
 * Downloads ad images over HTTP and stores their bytes in the local ad database, keyed by URL.
 * cacheAll walks every stored ad, collects the image URLs its forms use, and downloads and inserts
 * only URLs that are not yet stored. hasPendingImages walks the ads the same way but only reports
 * whether some URL is still missing, without downloading. Both read the ad DAO from the shared
 * database singleton. downloadImage is the only network call, a Retrofit request executed
 * synchronously on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.entity.ad.AdImageResEntity;
import com.raltetix.mobizen.database.entity.ad.AnimationFormA;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.database.entity.ad.ServerImgData;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class AdImageDownloader implements AdImageCache {
    /**
     * Used to build the API client and to check connectivity.
     */
    private Context context = null;

    public AdImageDownloader(Context context) {
        this.context = context;
    }

    // Returns the downloaded bytes only when they decode to a valid bitmap.
    private byte[] downloadImage(String url) {
        // Stays null on every failure path, so callers only need a null check.
        byte[] resourceData = null;
        try {
            // execute() blocks until the response arrives, so this must run off the Android main
            // thread.
            Response response = ApiClient.create(context, UrlRequestService.class).fetchUrl(url).execute();
            if (response.isSuccessful()) {
                resourceData = ((ResponseBody) response.body()).bytes();
                if (resourceData != null && resourceData.length > 0) {
                    // The image is decoded only to prove the bytes form a bitmap; just the raw
                    // bytes are kept.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(resourceData, 0, resourceData.length);
                    if (bitmap != null) {
                        // Frees the decoded pixels at once because nothing keeps the bitmap.
                        bitmap.recycle();
                    } else {
                        // A body that does not decode, such as an HTML error page, is dropped so
                        // it never reaches the database.
                        resourceData = null;
                    }
                } else {
                    Logger2.e("error resourceData : " + resourceData);
                    resourceData = null;
                }
            } else {
                // A non-2xx response leaves resourceData null.
                Logger2.e("error : " + response.code() + ", " + response.message());
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers never see a network or I/O
            // failure.
            Logger2.exception(e);
        }
        return resourceData;
    }

    @Override
    public boolean cacheAll() {
        // Reused for every URL and overwritten by each download.
        byte[] resourceData = null;
        MobizenAdDao adDao = MobizenDB.INSTANCE.getMobizenAdDao();
        List<MobizenAdEntity> adEntities = adDao.getAllAds();
        // An empty ad list downloads nothing and still returns true.
        for (MobizenAdEntity entity : adEntities) {
            if (entity.getGeneralAForm() != null) {
                String url = entity.getGeneralAForm().getImageUrl();
                // findImageRes returns null for a URL not yet stored, so a repeated call skips
                // images that are already cached.
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    resourceData = downloadImage(url);
                    // A failed download inserts nothing, so the URL stays missing and
                    // hasPendingImages keeps reporting it.
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            }
            // The GeneralB form is checked on its own, whether or not GeneralA was present.
            if (entity.getGeneralBForm() != null) {
                String url = entity.getGeneralBForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    resourceData = downloadImage(url);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            }
            // From here on the forms form an else-if chain, so only the first non-null one among
            // GeneralC, BannerA, BannerB, AnimationA and YoutubeA is cached. For example, an ad
            // with both BannerA and YoutubeA only gets BannerA's image.
            if (entity.getGeneralCForm() != null) {
                String url = entity.getGeneralCForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    resourceData = downloadImage(url);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            } else if (entity.getBannerAForm() != null) {
                String url = entity.getBannerAForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    resourceData = downloadImage(url);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            } else if (entity.getBannerBForm() != null) {
                String url = entity.getBannerBForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    resourceData = downloadImage(url);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            } else if (entity.getAnimationAForm() != null) {
                // An animation form needs its icon and every frame image.
                AnimationFormA animationAForm = entity.getAnimationAForm();
                String iconUrl = animationAForm.getIconUrl();
                Object existImage = adDao.findImageRes(iconUrl);
                if (existImage == null) {
                    resourceData = downloadImage(iconUrl);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(iconUrl, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
                List<ServerImgData> images = animationAForm.getImages();
                // With a null or empty frame list, only the icon is cached.
                if (images != null && !images.isEmpty()) {
                    for (ServerImgData imgData : images) {
                        String imgUrl = imgData.getLink();
                        // Each frame URL is checked separately, so a partly finished earlier run
                        // only fetches the frames still missing.
                        Object existData = adDao.findImageRes(imgUrl);
                        if (existData == null) {
                            resourceData = downloadImage(imgUrl);
                            if (resourceData != null) {
                                AdImageResEntity imageResEntity = new AdImageResEntity(imgUrl, resourceData);
                                adDao.insertImage(imageResEntity);
                            }
                        }
                    }
                }
            } else if (entity.getYoutubeAForm() != null) {
                String url = entity.getYoutubeAForm().getImageUrl();
                Object o = adDao.findImageRes(url);
                if (o == null) {
                    resourceData = downloadImage(url);
                    if (resourceData != null) {
                        AdImageResEntity imageResEntity = new AdImageResEntity(url, resourceData);
                        adDao.insertImage(imageResEntity);
                    }
                }
            }
        }

        // Returns true even when downloads failed; hasPendingImages is how a caller learns whether
        // anything is still missing.
        return true;
    }

    @Override
    public boolean hasPendingImages() {

        // Offline, this reports nothing pending even if images are missing.
        if (!NetworkUtil2.isConnected(context)) {
            return false;
        }
        MobizenAdDao adDao = MobizenDB.INSTANCE.getMobizenAdDao();
        List<MobizenAdEntity> adEntities = adDao.getAllAds();
        for (MobizenAdEntity entity : adEntities) {
            // Every form here, GeneralA included, sits in one else-if chain, so each ad has only
            // its first non-null form checked. For example, for an ad with GeneralA and GeneralB,
            // only GeneralA's URL is looked at here, while cacheAll fetches both.
            if (entity.getGeneralAForm() != null) {
                String url = entity.getGeneralAForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    return true;
                }
            } else if (entity.getGeneralBForm() != null) {
                String url = entity.getGeneralBForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    return true;
                }
            } else if (entity.getGeneralCForm() != null) {
                String url = entity.getGeneralCForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    return true;
                }
            } else if (entity.getBannerAForm() != null) {
                String url = entity.getBannerAForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    return true;
                }
            } else if (entity.getBannerBForm() != null) {
                String url = entity.getBannerBForm().getImageUrl();
                Object existImage = adDao.findImageRes(url);
                if (existImage == null) {
                    return true;
                }
            } else if (entity.getAnimationAForm() != null) {
                AnimationFormA animationAForm = entity.getAnimationAForm();
                // A missing icon returns true before any frame is looked at.
                Object o = adDao.findImageRes(animationAForm.getIconUrl());
                if (o == null) {
                    return true;
                }
                List<ServerImgData> images = animationAForm.getImages();
                if (images != null && !images.isEmpty()) {
                    for (ServerImgData imgData : images) {
                        Object existImgData = adDao.findImageRes(imgData.getLink());
                        if (existImgData == null) {
                            return true;
                        }
                    }
                }
            } else if (entity.getYoutubeAForm() != null) {
                String url = entity.getYoutubeAForm().getImageUrl();
                Object o = adDao.findImageRes(url);
                if (o == null) {
                    return true;
                }
            }
        }
        // Reached only when every URL checked above is already stored.
        return false;

    }
}
