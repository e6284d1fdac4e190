/*
 * Resolves an imgur page URL to a direct media link delivered through an RxJava Observable. The
 * constructor marks album URLs, and fetchDirectLink picks one of two paths from that flag. For
 * albums it queries the imgur album-images endpoint through a Retrofit service, and Gson fills the
 * nested ImgurAlbum and ImgurImage classes. It then stores the album in the inherited field and
 * emits the first image's link. For single images it emits a derived link without any network
 * call.
 */
package io.valrato.reddit.media;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImgurMediaFetcher extends MediaFetcher {

    /**
     * Sent as the Client-ID in the Authorization header of every album request.
     */
    private static final String client_id = "YOUR_IMGUR_CLIENT_ID";

    public ImgurMediaFetcher(String url) {
        super(url);
        // Only URLs containing the album path segment take the network path in fetchDirectLink.
        if(url.contains("imgur.com/a/")) {
            isAlbum = true;
        }
    }

    @Override
    public Observable<String> fetchDirectLink() {
        if(isAlbum) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // A failed request, parse or first-image lookup reaches subscribers as an
                    // error, not as a link.
                    String link = "";

                    // The Retrofit client is built anew on each subscription, and the imgur.url
                    // system property overrides the default base URL.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("imgur.url", "https://api.imgur.com/3/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    ImgurService service = retrofit.create(ImgurService.class);

                    try {
                        String albumId = url.substring(url.indexOf("a/") + 2);
                        // This assigns the inherited album field, so getAlbum() returns it only
                        // once a subscription has got this far. A null body or empty image list
                        // throws here and is caught below.
                        album = service.getAlbum(albumId).execute().body();
                        link = album.getImages().get(0).getLink();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }

                    subscriber.onNext(link);
                    subscriber.onCompleted();
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        } else {
            // No schedulers are applied here, so the link is emitted synchronously on the
            // subscribing thread.
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(url + ".png");
                    subscriber.onCompleted();
                }
            });
        }
    }

    public interface ImgurService {
        @GET("album/{id}/images")
        @Headers({"Authorization: Client-ID " + client_id})
        Call<ImgurAlbum> getAlbum(@Path("id") String id);
    }

    public class ImgurAlbum extends Album {
        /**
         * Gson fills this from the "data" array of the JSON response, matching by field name.
         */
        List<ImgurImage> data;

        @Override
        public List<ImgurImage> getImages(){
            return data;
        }
    }

    public class ImgurImage extends Image {
        String id, link, description, title;

        @Override
        public String getImageTitle() {
            return title;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getLink() {
            return link;
        }
    }
}
